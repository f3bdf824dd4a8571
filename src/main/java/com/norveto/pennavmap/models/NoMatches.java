/*
 * An empty class with no fields or methods.
 */
package com.norveto.pennavmap.models;

public class NoMatches {}
