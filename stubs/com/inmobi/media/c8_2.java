/* Stand-in for an internal class of the InMobi SDK (obfuscated name, as the app's InMobi lambda classes name it). */
package com.inmobi.media;

public class c8_2 {
}
