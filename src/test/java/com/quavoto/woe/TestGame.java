package com.quavoto.woe;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.quavoto.woe.objects.EnergyBall;
import com.quavoto.woe.system.GameClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Starts the real game once per test JVM, with no preferences left from an earlier run, and runs
 * test steps on its thread.
 */
public final class TestGame {

	public interface Step { void run() throws Exception; }

	private static final ByteArrayOutputStream errors = new ByteArrayOutputStream();
	/** What the game printed on the error stream until it had loaded. */
	public static String loadErrors;
	private static boolean started = false;

	public static synchronized void start() throws Exception {
		if (!started) {
			started = true;
			final PrintStream err = System.err;
			System.setErr(new PrintStream(new OutputStream() {
				@Override
				public void write(int b) {
					errors.write(b);
					err.write(b);
				}
			}, true));
			File prefs = new File(System.getProperty("user.home"), ".prefs");
			if (prefs.isDirectory())
				for (File file : prefs.listFiles())
					file.delete();
			LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
			cfg.title = "Wrath Of Energy";
			cfg.useGL20 = false;
			cfg.width = 800;
			cfg.height = 480;
			cfg.forceExit = false;
			new LwjglApplication(new WrathOfEnergyGameClass(), cfg);
		}
		waitFor(new Callable<Boolean>() {
			public Boolean call() { return GameClass.getGameState() != GameClass.GameState.Load; }
		}, 120);
		if (loadErrors == null)
			loadErrors = errors.toString("UTF-8");
	}

	/** Runs the step on the game thread and hands back its result or its exception. */
	public static <T> T call(final Callable<T> step) throws Exception {
		final Object[] result = new Object[2];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					result[0] = step.call();
				} catch (Throwable t) {
					result[1] = t;
				}
				done.countDown();
			}
		});
		if (!done.await(30, TimeUnit.SECONDS))
			throw new AssertionError("the game thread did not run the step");
		if (result[1] instanceof Exception) throw (Exception)result[1];
		if (result[1] instanceof Error) throw (Error)result[1];
		@SuppressWarnings("unchecked") T value = (T)result[0];
		return value;
	}

	public static void run(final Step step) throws Exception {
		call(new Callable<Object>() {
			public Object call() throws Exception { step.run(); return null; }
		});
	}

	/** Checks the condition on the game thread, frame by frame, until it holds. */
	public static void waitFor(Callable<Boolean> condition, float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long)(seconds * 1000);
		while (!(Gdx.app != null && call(condition))) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out after " + seconds + " s");
			Thread.sleep(20);
		}
	}

	public static void state(final GameClass.GameState state) throws Exception {
		run(new Step() { public void run() { GameClass.setGameState(state); } });
	}

	/** A new game from the menu, with no wave delay left from an earlier one. */
	public static void newGame() throws Exception {
		state(GameClass.GameState.Menu);
		state(GameClass.GameState.Game);
		run(new Step() { public void run() { WrathOfEnergyGameClass.instance.dropDelay(); } });
	}

	/** Waits for the ball that the tower holds, of the given type. */
	public static EnergyBall heldBall(final String type) throws Exception {
		final EnergyBall[] held = new EnergyBall[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				for (EnergyBall ball : EnergyBall.allEnergyBalls)
					if (ball.parentTower != null && ball.info.ID.equals(type))
						held[0] = ball;
				return held[0] != null;
			}
		}, 10);
		return held[0];
	}

	/** 1 when the field lies right of the tower, -1 when it lies left. */
	public static float ahead() {
		return GameClass.tower.getX() < 683 ? 1 : -1;
	}

	/** Waits for a held ball of the type, then fires it straight into the field by a 100 px pull. */
	public static EnergyBall shoot(String type) throws Exception {
		EnergyBall ball = heldBall(type);
		run(new Step() { public void run() { pull(-ahead() * 100, 0); } });
		return ball;
	}

	/** Pulls the held ball by (dx, dy) from the launch point and lets it go; call on the game thread. */
	public static void pull(float dx, float dy) {
		float x = GameClass.tower.getLaunchX(), y = GameClass.tower.getLaunchY();
		drag(x, y, x + dx, y + dy);
	}

	/** The first actor on the stage of the given type that the test accepts; call on the game thread. */
	public static <T> T find(Class<T> type, Predicate<T> accept) {
		return find(GameClass.stage.getRoot(), type, accept);
	}

	private static <T> T find(Actor actor, Class<T> type, Predicate<T> accept) {
		if (type.isInstance(actor) && accept.test(type.cast(actor)))
			return type.cast(actor);
		if (actor instanceof Group)
			for (Actor child : ((Group)actor).getChildren()) {
				T found = find(child, type, accept);
				if (found != null) return found;
			}
		return null;
	}

	/** Touches the first button on the stage whose text starts so; call on the game thread. */
	public static void click(final String text) {
		click(find(TextButton.class, new Predicate<TextButton>() {
			public boolean test(TextButton button) { return button.getText().toString().startsWith(text); }
		}));
	}

	/** Whether a label with this text is on the stage; call on the game thread. */
	public static boolean shows(final String text) {
		return find(Label.class, new Predicate<Label>() {
			public boolean test(Label label) { return label.getText().toString().equals(text); }
		}) != null;
	}

	public static <T> Predicate<T> any() {
		return new Predicate<T>() { public boolean test(T actor) { return true; } };
	}

	/** Sends a console command as F12 does and waits a frame. */
	public static void console(final String command) throws Exception {
		run(new Step() { public void run() { GameClass.processConsoleCommand(command); } });
		run(new Step() { public void run() {} });
	}

	private static Vector2 screen(float stageX, float stageY) {
		return GameClass.stage.stageToScreenCoordinates(new Vector2(stageX, stageY));
	}

	/** Press, drag and release through the stage, in stage coordinates; call on the game thread. */
	public static void drag(float fromX, float fromY, float toX, float toY) {
		Vector2 from = screen(fromX, fromY);
		Vector2 to = screen(toX, toY);
		GameClass.stage.touchDown((int)from.x, (int)from.y, 0, 0);
		GameClass.stage.touchDragged((int)to.x, (int)to.y, 0);
		GameClass.stage.touchUp((int)to.x, (int)to.y, 0, 0);
	}

	public static void touch(float stageX, float stageY) {
		drag(stageX, stageY, stageX, stageY);
	}

	/** Touches the middle of the actor; call on the game thread. */
	public static void click(Actor actor) {
		Vector2 at = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		touch(at.x, at.y);
	}
}
