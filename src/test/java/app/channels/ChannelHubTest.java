/*
 * Robolectric tests for ChannelHub, whose constructors pick behaviour by their arguments. The hubs
 * run against a real EngineExecutor over a FlutterJNI. Replies that reach Java are decoded into
 * answers, so each test checks that one list.
 */
package app.channels;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.*;
import com.google.flatbuffers.FlatBufferBuilder;
import dart.EngineExecutor;
import emoji.EmojiNode;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.view.AccessibilityBridge.Action;
import java.nio.ByteBuffer;
import java.util.*;
import messaging.*;
import metadata.MetadataList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChannelHubTest {
	FlutterJNI jni = new FlutterJNI();
	EngineExecutor engine = new EngineExecutor(jni);
	List answers = new ArrayList<>();

	/**
	 * Acts as the Dart side: it encodes the message, delivers it as an incoming platform message,
	 * and records the decoded reply.
	 */
	void dart(String channel, Object message) {
		engine.handleMessageFromDart(channel, StandardEncoder.INSTANCE.encode(message), reply -> answers.add(StandardEncoder.INSTANCE.decode((ByteBuffer) reply)));
	}

	@Test
	public void dependenciesComeFirstOnceAndCyclesThrow() {
		ChannelHub hub = new ChannelHub(1);
		Map graph = (Map) hub.secondary;
		graph.put(1, new ArrayList<>(List.of(2, 3)));
		graph.put(2, new ArrayList<>(List.of(3)));
		// Dependencies are expected first and only once: 1→{2,3} and 2→{3} give [3, 2, 1], even
		// though 3 is reached twice.
		hub.visitDependency(1, (ArrayList) hub.cache, new HashSet());
		assertEquals(List.of(3, 2, 1), hub.cache);
		// Node 3 now shares node 1's list [2, 3], so 3 depends on itself and on 2, which depends
		// on 3. Visiting must throw.
		graph.put(3, graph.get(1));
		assertThrows(RuntimeException.class, () -> hub.visitDependency(1, new ArrayList(), new HashSet()));
	}

	@Test
	public void pendingListIsCopiedAndPendingWorkRunsOnMainLooper() {
		ChannelHub list = new ChannelHub(3);
		((List) list.primary).add(1);
		// The snapshot must be a copy: adding 2 later leaves it [1].
		List copy = list.snapshotPending();
		((List) list.primary).add(2);
		assertEquals(List.of(1), copy);
		ChannelHub hub = new ChannelHub(5);
		hub.cache = new ArrayList<Runnable>(List.of(() -> answers.add(1), () -> answers.add(2)));
		((Handler) hub.secondary).sendEmptyMessage(0);
		// Idling the main looper delivers the empty message, which must run both queued tasks in
		// order and leave the pending list empty.
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(List.of(1, 2), List.of()), List.of(answers, hub.cache));
	}

	@Test
	public void messageChannelRunsThroughQueueAndEncodes() {
		// The queue here is answers::add, so a queued call lands in answers as a Runnable and only
		// runs when removed and run below.
		ChannelHub hub = new ChannelHub(engine, "chat", StandardEncoder.INSTANCE, answers::add);
		hub.setMessageHandler((message, reply) -> reply.reply(message + "!"));
		dart("chat", "hi");
		((Runnable) answers.remove(0)).run();
		hub.setMessageHandler(null);
		// With the handler removed, the engine's empty reply decodes to null.
		dart("chat", "hi");
		hub.sendMessage("out", answers::add);
		// A send with a callback gets one null; a send without one adds nothing, which gives
		// "hi!", null, null in total.
		hub.sendMessage("out", null);
		assertEquals(Arrays.asList("hi!", null, null), answers);
	}

	@Test
	public void accessibilityReachesAppHandlerAndEngine() {
		ChannelHub hub = new ChannelHub(engine, jni);
		dart("flutter/accessibility", "tap");
		hub.cache = (MessageHandler) (message, reply) -> reply.reply(message);
		// The first call finds no handler in the cache and gets null. This one is echoed by the
		// handler installed just above.
		dart("flutter/accessibility", "tap");
		assertEquals(Arrays.asList(null, "tap"), answers);
		hub.dispatchSemanticsAction(3, Action.TAP);
		assertEquals(Action.TAP, jni.lastAction);
		hub.dispatchSemanticsActionWithArgs(3, Action.SET_TEXT, "x");
		assertEquals("x", jni.lastArguments);
	}

	@Test
	public void methodChannelsAnswerCallsAndErrors() {
		var manager = RuntimeEnvironment.getApplication().getPackageManager();
		Shadows.shadowOf(manager).addResolveInfoForIntent(new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain"), ShadowResolveInfo.newResolveInfo("To French", "app", "Translate"));
		new ChannelHub(engine, manager);
		// Constructing these hubs is what registers their channels on the engine.
		new ChannelHub(engine);
		dart("flutter/processtext", Arrays.asList("ProcessText.queryTextActions", null));
		dart("flutter/deferredcomponent", Arrays.asList("install", null));
		// Expected results are the one-element success list holding the label map, and the error
		// pair from the deferred-component hub.
		assertEquals(List.of(List.of(Map.of("Translate", "To French")), List.of("error", "No deferred component manager")), answers);
	}

	@Test
	public void emojiIndexHoldsCodepointsAndTree() {
		ChannelHub hub = new ChannelHub(null, metadata(new int[] {9728}, new int[] {9728, 8205}));
		// The items' first ints, 0x1F600 and 0x1F601, are expected as UTF-16 surrogate pairs.
		assertEquals("\uD83D\uDE00\uD83D\uDE01", new String((char[]) hub.secondary));
		EmojiNode sun = ((EmojiNode) hub.cache).children.get(9728);
		// Sequence {9728} ends at the first-level node with count 1, and {9728, 8205} ends one
		// level deeper with count 2.
		assertEquals(List.of(1, 2), List.of(sun.entry.getCodepointCount(), sun.children.get(8205).entry.getCodepointCount()));
		assertThrows(IllegalArgumentException.class, () -> new ChannelHub(null, metadata(new int[0])));
	}

	/**
	 * Builds a buffer whose root table holds a vector of item tables in field 1. Each item stores
	 * an int in field 0 and its codepoints in field 1, at vtable offset 6, where EmojiEntry reads
	 * them.
	 */
	static MetadataList metadata(int[]... sequences) {
		FlatBufferBuilder builder = new FlatBufferBuilder();
		int[] items = new int[sequences.length];
		for (int i = 0; i < items.length; i++) {
			// Reserves count ints, each 4 bytes with 4-byte alignment, and fills them in place.
			builder.createUnintializedVector(4, sequences[i].length, 4).asIntBuffer().put(sequences[i]);
			int codepoints = builder.endVector();
			builder.startTable(2);
			builder.addInt(0, 0x1F600 + i, 0);
			builder.addOffset(1, codepoints, 0);
			items[i] = builder.endTable();
		}
		int list = builder.createVectorOfTables(items);
		builder.startTable(2);
		builder.addOffset(1, list, 0);
		builder.finish(builder.endTable());
		ByteBuffer buffer = builder.dataBuffer();
		// The root table's position is the buffer position plus the root uoffset stored there.
		return new MetadataList(buffer, buffer.position() + buffer.getInt(buffer.position()));
	}
}
