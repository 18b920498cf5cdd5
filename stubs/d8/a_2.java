/* Stand-in for a class of the InMobi SDK that R8 placed in package d8 (obfuscated name, as the app's InMobi lambda classes name it). */
package d8;

public class a_2 {
}
