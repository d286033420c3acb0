/*
 * Declares an empty final class with no fields or methods.
 */
package app.channels;

public final class Variable {
}
