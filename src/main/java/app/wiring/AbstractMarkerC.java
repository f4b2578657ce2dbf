/*
 * Empty abstract class with no members, usable only through subclassing.
 */
package app.wiring;

public abstract class AbstractMarkerC {}
