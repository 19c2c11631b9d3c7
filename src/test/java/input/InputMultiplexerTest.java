/*
 * Checks that InputMultiplexer offers an event to its processors in the given order and stops at
 * the first that returns true. It returns false when no processor, or no processor at all, handles
 * it. Each test processor logs its name into the shared calls list before answering, so the list
 * shows who saw the event.
 */
package input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.badlogic.gdx.InputAdapter;

public class InputMultiplexerTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    private InputAdapter processor(final String name, final boolean handles) {
        return new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                calls.add(name);
                return handles;
            }

            @Override
            public boolean touchDown(int screenX, int screenY, int pointer, int button) {
                calls.add(name);
                return handles;
            }
        };
    }

    @Test
    public void handsEventOnInOrderUntilOneHandlesIt() {
        InputMultiplexer multiplexer = new InputMultiplexer(processor("a", false), processor("b", true), processor("c", true));

        assertTrue(multiplexer.keyDown(4));
        assertEquals(List.of("a", "b"), calls);
    }

    @Test
    public void unhandledEventReachesEveryProcessorAndGivesFalse() {
        InputMultiplexer multiplexer = new InputMultiplexer(processor("a", false), processor("b", false));

        assertFalse(multiplexer.touchDown(1, 2, 0, 0));
        assertEquals(List.of("a", "b"), calls);
        assertFalse(new InputMultiplexer().keyDown(4));
    }
}
