// A plain stand-in for the body scale library's User (the scale, a device, is not available here).
package com.raldenex.ryfibluetoothlibrary.entity;

/** A user stored on the scale; the app only names the type. */
public class User {
}
