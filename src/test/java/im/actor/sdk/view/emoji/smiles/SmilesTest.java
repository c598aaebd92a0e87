package im.actor.sdk.view.emoji.smiles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SmilesTest {

    @Test
    public void emojiSequencesAreTakenWhole() {
        // A family joined by zero-width joiners, a thumb with a skin tone, a heart with its
        // variation selector, then plain text.
        String family = "\uD83D\uDC68\u200D\uD83D\uDC69\u200D\uD83D\uDC67";
        String thumb = "\uD83D\uDC4D\uD83C\uDFFD";
        String heart = "\u2764\uFE0F";
        String text = family + thumb + heart + "a";
        assertEquals(family.length(), Smiles.emojiLength(text, 0, text.length()));
        assertEquals(thumb.length(), Smiles.emojiLength(text, family.length(), text.length()));
        assertEquals(heart.length(), Smiles.emojiLength(text, family.length() + thumb.length(), text.length()));
        assertEquals(0, Smiles.emojiLength(text, text.length() - 1, text.length()));
        // A joiner at the end belongs to no emoji.
        String dangling = "\uD83D\uDC68\u200D";
        assertEquals(2, Smiles.emojiLength(dangling, 0, dangling.length()));
    }
}
