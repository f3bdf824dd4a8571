/*
 * Empty marker class with no fields or behaviour.
 */
package com.norveto.pennavmap.models;

public class PiLocationFoundEvent {}
