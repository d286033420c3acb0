/*
 * Holds four untyped fields whose contents depend on which constructor built the object, and each
 * method casts those fields to the types one particular constructor stored. The int constructor
 * fills collection layouts: kind 1 backs visitDependency and kind 3 backs the pending-list
 * methods. The messenger constructor backs setMessageHandler and sendMessage. Other constructors
 * wire method channels, build an emoji codepoint lookup, or pair an accessibility channel with
 * FlutterJNI.
 */
package app.channels;

import callbacks.ChannelCallHandler;

import messaging.MessageEncoder;
import messaging.StandardEncoder;
import messaging.StandardMethodEncoder;

import support.PendingWork;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import bridge.AccessibilityMessageHandler;
import bridge.MessageHandlerWrapper;

import io.flutter.embedding.engine.FlutterJNI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import collection.KeyedMap;

import emoji.EmojiEntry;
import emoji.EmojiNode;

import config.Descriptor;

public final class ChannelHub {
	public static ChannelHub instance;
	public final Object primary;
	public Object secondary;
	public Object cache;
	public Object listener;

	/**
	 * kind 1 gives a pool, dependency map, list and set; 3 gives a list and two maps; 4 gives
	 * keyed maps; 5 gives a lock object and a main-looper Handler, leaving cache and listener
	 * null; any other value gives three 256-entry pools and a 32-slot array.
	 */
	public ChannelHub(int kind) {
		if (kind == 1) {
			this.primary = new Pool(10, 1);
			this.secondary = new KeyedMap();
			this.cache = new ArrayList();
			this.listener = new HashSet();
		} else if (kind != 3) {
			if (kind != 4) {
				if (kind != 5) {
					this.primary = new Pool(256, 0);
					this.secondary = new Pool(256, 0);
					this.cache = new Pool(256, 0);
					this.listener = new Variable[32];
				} else {
					this.primary = new Object();
					this.secondary = new Handler(Looper.getMainLooper(), new dispatch.MainThreadCallback(this));
				}
			} else {
				this.primary = new collection.SmallArrayMap();
				this.secondary = new SparseArray();
				this.cache = new collection.LongKeyedMap();
				this.listener = new collection.SmallArrayMap();
			}
		} else {
			this.primary = new ArrayList();
			this.secondary = new HashMap();
			this.cache = new HashMap();
		}
	}

	// Depth-first visit that appends dependencies before the node itself; fails on cycles.
	public final void visitDependency(Object object, ArrayList ordered, HashSet path) {
		// Nodes already emitted return early, so a shared dependency appears once in the output.
		if (ordered.contains(object)) {
			return;
		}
		// path holds only nodes on the current recursion stack. If A depends on B and B on A, path
		// is {A, B} when A is reached again.
		if (path.contains(object)) {
			throw new RuntimeException("This graph contains cyclic dependencies");
		}
		path.add(object);
		// A node with no entry in the map is treated as a leaf.
		ArrayList dependencies = (ArrayList) ((KeyedMap) secondary).get(object);
		if (dependencies != null) {
			for (int i = 0, size = dependencies.size(); i < size; i++) {
				visitDependency(dependencies.get(i), ordered, path);
			}
		}
		// Removing the node before appending it means a later, non-cyclic route to it hits the
		// ordered check instead of the cycle check.
		path.remove(object);
		ordered.add(object);
	}

	public final void dispatchSemanticsAction(int nodeId, io.flutter.view.AccessibilityBridge.Action action) {
		((FlutterJNI) secondary).dispatchSemanticsAction(nodeId, action);
	}

	public final void dispatchSemanticsActionWithArgs(int nodeId, io.flutter.view.AccessibilityBridge.Action action, Serializable serializable) {
		((FlutterJNI) secondary).dispatchSemanticsAction(nodeId, action, serializable);
	}

	public final void setMessageHandler(messaging.MessageHandler handler) {
		queue.TaskQueueHandle taskQueue = (queue.TaskQueueHandle) listener;
		// A null handler is passed on as null rather than wrapped.
		MessageHandlerWrapper wrapped = handler != null ? new MessageHandlerWrapper(this, handler) : null;
		messaging.Messenger messenger = (messaging.Messenger) primary;
		String channelName = (String) secondary;
		if (taskQueue != null) {
			messenger.setMessageHandler(channelName, wrapped, taskQueue);
		} else {
			messenger.setMessageHandler(channelName, wrapped);
		}
	}

	public final void sendMessage(Object message, messaging.Reply reply) {
		MessageEncoder encoder = (MessageEncoder) cache;
		messaging.Messenger messenger = (messaging.Messenger) primary;
		// The reply is wrapped only when one is given.
		messenger.send((String) secondary, encoder.encode(message), reply == null ? null : new messaging.ReplyBridge(this, reply));
	}

	public final List snapshotPending() {
		// The empty check runs without the lock and returns the shared immutable empty list.
		// Otherwise the copy is taken under the list's monitor, so callers can iterate it without
		// holding the lock.
		if (((ArrayList) primary).isEmpty()) {
			return Collections.emptyList();
		}
		ArrayList arrayList;
		synchronized (primary) {
			arrayList = new ArrayList((ArrayList) primary);
		}
		return arrayList;
	}

	public final void flushPending() {
        // Holds the same monitor that snapshotPending copies under.
        synchronized (primary) {
            PendingWork.flush(cache);
        }
    }

	public ChannelHub(messaging.Messenger messenger, String channelName, MessageEncoder codec, queue.TaskQueueHandle taskQueue) {
		this.primary = messenger;
		this.secondary = channelName;
		this.cache = codec;
		this.listener = taskQueue;
	}

	// Builds the codepoint buffer and lookup tree from the metadata list.
	public ChannelHub(Typeface typeface, metadata.MetadataList metadataList) {
		this.listener = typeface;
		this.primary = metadataList;
		this.cache = new EmojiNode(1024);

		// offset returns 0 for an absent field, giving zero entries. Otherwise the int at fieldPos
		// is a relative offset to the vector, whose first int is its length.
		int count = metadataList.offset(6);
		if (count != 0) {
			int fieldPos = count + metadataList.position;
			int vectorPos = metadataList.buffer.getInt(fieldPos) + fieldPos;
			count = metadataList.buffer.getInt(vectorPos);
		} else {
			count = 0;
		}
		// Two chars per entry fit any codepoint, including a surrogate pair; entry 3 writes at
		// indices 6 and 7.
		this.secondary = new char[count * 2];

		count = metadataList.offset(6);
		if (count != 0) {
			int fieldPos = count + metadataList.position;
			int vectorPos = metadataList.buffer.getInt(fieldPos) + fieldPos;
			count = metadataList.buffer.getInt(vectorPos);
		} else {
			count = 0;
		}
		for (int index = 0; index < count; index++) {
			EmojiEntry entry = new EmojiEntry(this, index);
			metadata.MetadataItem item = entry.getItem();
			int offset = item.offset(4);
			// A missing codepoint field writes codepoint 0.
			Character.toChars(offset != 0 ? item.buffer.getInt(offset + item.position) : 0, (char[]) secondary, index * 2);
			// Checked before insertion because the tree is filled over indices 0 through count
			// minus 1.
			checks.Checks.require("invalid metadata codepoint length", entry.getCodepointCount() > 0);
			((EmojiNode) cache).put(entry, 0, entry.getCodepointCount() - 1);
		}
	}

	public ChannelHub(dart.EngineExecutor engine) {
		// The handler is created before the channel and registered on it afterwards, so calls on
		// flutter/deferredcomponent reach handler kind 1.
		ChannelCallHandler handler = new ChannelCallHandler(this, 1);
		this.listener = handler;
		messaging.CallChannel channel = new messaging.CallChannel(engine, "flutter/deferredcomponent", StandardMethodEncoder.INSTANCE, 1);
		this.primary = channel;
		channel.setCallHandler(handler);
		injection.Injector.instance().getClass();
		this.secondary = null;
		this.cache = new HashMap();
	}

	public ChannelHub(dart.EngineExecutor engine, PackageManager packageManager) {
		ChannelCallHandler handler = new ChannelCallHandler(this, 7);
		this.listener = handler;
		this.secondary = packageManager;
		// Same wiring for flutter/processtext with handler kind 7; the PackageManager is kept in
		// secondary.
		messaging.CallChannel channel = new messaging.CallChannel(engine, "flutter/processtext", StandardMethodEncoder.INSTANCE, 1);
		this.primary = channel;
		channel.setCallHandler(handler);
	}

	public ChannelHub(String iconColor, String[] clickableWebUIUrlPatterns, String providedUnityWebUrl, Descriptor unityWebPlayerUrl) {
		this.primary = iconColor;
		this.secondary = clickableWebUIUrlPatterns;
		this.listener = providedUnityWebUrl;
		this.cache = unityWebPlayerUrl;
	}

	public ChannelHub(dart.EngineExecutor engine, FlutterJNI flutterJNI) {
		AccessibilityMessageHandler handler = new AccessibilityMessageHandler(this);
		this.listener = handler;
		// The inner hub uses the messenger constructor without a task queue. secondary keeps the
		// FlutterJNI that the semantics dispatch methods call.
		this.primary = new ChannelHub(engine, "flutter/accessibility", StandardEncoder.INSTANCE, null);
		((ChannelHub) this.primary).setMessageHandler(handler);
		this.secondary = flutterJNI;
	}
}
