/*
 * Holds a single public mutable string, which is null until something assigns it.
 */
package app.core;

public class ConfigHolder {
    public String text;
}
