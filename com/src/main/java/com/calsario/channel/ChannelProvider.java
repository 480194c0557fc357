/*
 * Declares an empty public class in the channel package, with no members.
 */
package com.calsario.channel;

public class ChannelProvider {
}
