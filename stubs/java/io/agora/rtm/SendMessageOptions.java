// Stand-in for Agora RTM's SendMessageOptions (messages to absent peers are always kept here).
package io.agora.rtm;

public class SendMessageOptions {
}
