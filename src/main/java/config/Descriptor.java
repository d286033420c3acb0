/*
 * Declares an empty final class with no fields or methods.
 */
package config;

public final class Descriptor {
}
