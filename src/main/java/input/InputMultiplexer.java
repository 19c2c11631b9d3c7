/*
 * Each dispatch method offers the event to the processors in the order given and returns false
 * when none takes it. Every method walks a snapshot taken with begin and released with end in a
 * finally block. Processors can therefore be added or removed from inside a handler without
 * disturbing the dispatch in progress, and the snapshot is released even if a handler throws.
 */
package input;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.SnapshotArray;

/** An {@link InputProcessor} that delegates touch and key events to
 * other {@link InputProcessor} instances, stopping at the first one that handles the event. */
public class InputMultiplexer implements InputProcessor {
	 /**
	  * SnapshotArray lets the list change while begin holds a copy; 4 is only the initial
	  * capacity.
	  */
	 private SnapshotArray<InputProcessor> processors = new SnapshotArray<InputProcessor>(4);

	 /**
	  * Argument order sets priority: the first processor sees each event first.
	  */
	 public InputMultiplexer (InputProcessor... processors) {
		this.processors.addAll(processors);
	 }

	@Override public boolean keyDown (int keycode) {
		Object[] items = processors.begin();
		try {
			// n is read once, as the size when dispatch started; items is the snapshot array,
			// which can be longer than n.
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).keyDown(keycode)) return true;
		} finally {
			processors.end();
		}
		// False tells the caller that no processor consumed the key.
		return false;
	 }

	@Override public boolean keyUp (int keycode) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).keyUp(keycode)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }

	@Override public boolean keyTyped (char character) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).keyTyped(character)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }

	@Override public boolean touchDown (int screenX, int screenY, int pointer, int button) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).touchDown(screenX, screenY, pointer, button)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }

	@Override public boolean touchUp (int screenX, int screenY, int pointer, int button) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).touchUp(screenX, screenY, pointer, button)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }

	@Override public boolean touchCancelled (int screenX, int screenY, int pointer, int button) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).touchCancelled(screenX, screenY, pointer, button)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }

	/**
	 * Drags go through the same order, so the earliest processor that returns true hides the drag
	 * from the rest.
	 */
	@Override public boolean touchDragged (int screenX, int screenY, int pointer) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).touchDragged(screenX, screenY, pointer)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }

	@Override public boolean mouseMoved (int screenX, int screenY) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).mouseMoved(screenX, screenY)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }

	/**
	 * Scroll amounts are forwarded unchanged to each processor in turn.
	 */
	@Override public boolean scrolled (float amountX, float amountY) {
		Object[] items = processors.begin();
		try {
			for (int i = 0, n = processors.size; i < n; i++)
				if (((InputProcessor)items[i]).scrolled(amountX, amountY)) return true;
		} finally {
			processors.end();
		}
		return false;
	 }
}
