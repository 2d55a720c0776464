/*
 * Checks that ColorUtils.setMaskColor reaches a small actor tree, and that
 * Utilize.getShapeRenderer hands out one renderer that really draws in a hidden 64x64 LWJGL3
 * window. The Lwjgl3Application constructor runs the loop and returns only after Gdx.app.exit ends
 * it. So the render callback stores what it sees in final arrays, and the assertions after the
 * constructor read them.
 */
package org.evdevel.gdx.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.BufferUtils;

import java.nio.ByteBuffer;

import org.junit.Test;

public class UiUtilsTest {
	@Test
	public void maskColorReachesTheActorAndAllItsDescendants() {
		Group root = new Group();
		Group child = new Group();
		Actor leaf = new Actor();
		Actor other = new Actor();
		root.addActor(child);
		child.addActor(leaf);
		ColorUtils.setMaskColor(root, Color.GRAY);
		for (Actor actor : new Actor[] { root, child, leaf })
			assertEquals(Color.GRAY, actor.getColor());
		// An actor outside the tree keeps the default white colour.
		assertEquals(Color.WHITE, other.getColor());
	}

	@Test
	public void theSharedShapeRendererDraws() {
		final ByteBuffer pixel = BufferUtils.newByteBuffer(4);
		final ShapeRenderer[] renderers = new ShapeRenderer[2];
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setWindowedMode(64, 64);
		config.setInitialVisible(false);
		config.disableAudio(true);
		new Lwjgl3Application(new ApplicationAdapter() {
			public void render() {
				renderers[0] = Utilize.getShapeRenderer();
				renderers[1] = Utilize.getShapeRenderer();
				// Maps the 64x64 window at one unit per pixel, so the rectangle covers pixels 16
				// to 48.
				renderers[0].getProjectionMatrix().setToOrtho2D(0, 0, 64, 64);
				renderers[0].begin(ShapeRenderer.ShapeType.Filled);
				renderers[0].setColor(Color.RED);
				renderers[0].rect(16, 16, 32, 32);
				renderers[0].end();
				// Reads the centre pixel, inside the rectangle, in the same frame before exit.
				Gdx.gl.glReadPixels(32, 32, 1, 1, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, pixel);
				Gdx.app.exit();
			}
		}, config);
		assertSame(renderers[0], renderers[1]);
		// Java bytes are signed, so each is masked to 0..255.
		assertEquals("255 0 0", (pixel.get(0) & 0xFF) + " " + (pixel.get(1) & 0xFF) + " " + (pixel.get(2) & 0xFF));
	}
}
