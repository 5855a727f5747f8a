/*
 * Stand-in for AndroidX Emoji2's EmojiSpan (androidx.emoji2), under its R8 name: the span that marks an emoji
 * in text. It draws nothing of its own here.
 */
package androidx.emoji2.text;

import android.text.style.ReplacementSpan;

public abstract class v_2 extends ReplacementSpan {
}
