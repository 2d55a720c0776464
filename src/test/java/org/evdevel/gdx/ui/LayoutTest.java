/*
 * Checks the sizes and positions that VerticalGroup, HorizontalGroup and VerticalItemGroup give
 * their children, with no stage involved.
 */
package org.evdevel.gdx.ui;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

public class LayoutTest {
	static Actor sized(float width, float height) {
		Actor actor = new Actor();
		actor.setSize(width, height);
		return actor;
	}

	static String at(Actor... actors) {
		String s = "";
		for (Actor a : actors)
			s += "(" + a.getX() + "," + a.getY() + ")";
		return s;
	}

	@Test
	public void groupsStackTheirChildrenWithMarginsAndGravity() {
		Actor a = sized(40, 20), b = sized(60, 30);
		VerticalGroup column = new VerticalGroup(true, VerticalGroup.CENTER);
		column.setMargin(10);
		column.addActor(a);
		column.addActor(b);
		// Width is the widest child, 60; height is 20 + 10 margin + 30 = 60. The first child goes
		// on top at y 30 + 10 = 40 and is centred at x (60 - 40) / 2 = 10.
		assertEquals("60.0x60.0 (10.0,40.0)(0.0,0.0)", column.getWidth() + "x" + column.getHeight() + " " + at(a, b));
		column.removeActor(b);
		// With one child left, no margin is added.
		assertEquals("40.0x20.0", column.getWidth() + "x" + column.getHeight());

		HorizontalGroup row = new HorizontalGroup(true, HorizontalGroup.CENTER);
		row.setMargin(10);
		row.addActor(a);
		row.addActor(b);
		// Width 40 + 10 + 60 = 110, and the height is the tallest child, 30. a is centred at y (30
		// - 20) / 2 = 5, and b starts at 40 + 10 = 50.
		assertEquals("110.0x30.0 (0.0,5.0)(50.0,0.0)", row.getWidth() + "x" + row.getHeight() + " " + at(a, b));
		row.removeActor(b);
		assertEquals("40.0x20.0", row.getWidth() + "x" + row.getHeight());
	}

	@Test
	public void itemsStackDownFromTheTopAndKeepStillWhenItemsComeAndGoAbove() {
		Item first = new Item(), second = new Item(), above = new Item();
		first.setContent(sized(30, 40));
		second.setContent(sized(30, 50));
		above.setContent(sized(30, 20));
		VerticalItemGroup items = new VerticalItemGroup();
		// Items hang down from offsetY: the first, 40 high, sits at 100 - 40 = 60, and the next,
		// 50 high, at 60 - 50 = 10.
		items.offsetY = 100;
		items.addActor(first);
		items.addActor(second);
		items.layout();
		assertEquals("30.0x40.0 (0.0,60.0)(0.0,10.0)", first.getWidth() + "x" + first.getHeight() + " " + at(first, second));
		items.addActorAtFront(above);
		items.layout();
		// The new front item goes above offsetY at 100, and the others keep their places.
		assertEquals("(0.0,100.0)(0.0,60.0)(0.0,10.0)", at(above, first, second));
		items.removeFirstActor();
		items.layout();
		// Content height 40 + 50 = 90 counts only the items still held.
		assertEquals("(0.0,60.0)(0.0,10.0) 90.0", at(first, second) + " " + items.getContentHeight());
	}
}
