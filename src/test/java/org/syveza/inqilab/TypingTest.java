package org.syveza.inqilab;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypingTest {
    @Test
    public void phoneticWordThenSpaceGivesBangla() {
        Keys keys = new Keys();
        keys.type("ami");
        assertEquals("আমি", keys.text());
        keys.type(" ");
        assertEquals("আমি ", keys.text());
    }
}
