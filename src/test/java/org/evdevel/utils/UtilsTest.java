/*
 * Unit tests for small helpers: Calculator.factorial with its cache, ExpUtil's parsing of
 * "id=count;" expressions, MoneyUtil's money and price texts under each Platform value, and
 * ActorUtils' stage position of a nested actor. Platform.value is a static field shared by every
 * test, so it is reset after each one.
 */
package org.evdevel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Comparator;
import java.util.TreeMap;

import org.evdevel.platforms.Platform;
import org.junit.After;
import org.junit.Test;

public class UtilsTest {
	@After
	public void resetPlatform() {
		Platform.value = Platform.NONE;
	}

	@Test
	public void factorialIsExactInAndBeyondItsCache() {
		assertEquals(BigInteger.ONE, Calculator.factorial(0));
		assertEquals(BigInteger.ONE, Calculator.factorial(1));
		assertEquals(new BigInteger("15511210043330985984000000"), Calculator.factorial(25));
		// assertSame shows that a repeated call hands back the very same cached instance, not just
		// an equal value.
		assertSame(Calculator.factorial(25), Calculator.factorial(25));
		// 1025! = 1023! × 1024 × 1025, where 1024 × 1025 = 1049600 still fits in an int; the check
		// holds only if results past the cache stay exact.
		assertEquals(Calculator.factorial(1023).multiply(BigInteger.valueOf(1024 * 1025)), Calculator.factorial(1025));
		try {
			Calculator.factorial(-1);
			fail("factorial of -1");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void expressionsSumTheCountsOfEachId() {
		// Spaces around ids and counts are trimmed. Entries without '=' or with two of them are
		// skipped. Repeated ids add up, so G001 gets 2 + 3 = 5.
		String exp = "G001=2;G002=1; G001 = 3 ;bad;x=1=2;";
		assertEquals("{G001=5, G002=1}", new TreeMap<String, Integer>(ExpUtil.parseExp0AsMap(exp)).toString());
		String[][] rows = ExpUtil.parseExp0(exp);
		// Rows are sorted by id so the check does not depend on the order in which parseExp0
		// returns them.
		Arrays.sort(rows, Comparator.comparing((String[] row) -> row[0]));
		assertEquals("[[G001, 5], [G002, 1]]", Arrays.deepToString(rows));
		try {
			ExpUtil.parseExp0AsMap("G001=two");
			fail("count that is no number");
		} catch (NumberFormatException e) {
		}
	}

	@Test
	public void moneyShowsInEachPlatformsForm() {
		// A negative amount shows as 0 and an amount below the unit shows as is. Larger amounts
		// are cut to whole units with no remainder: 123456 with unit 10000 gives 12, and 250000000
		// gives 2.
		assertEquals("0 9999 12万 2亿", MoneyUtil.toString(-5, 10000) + " " + MoneyUtil.toString(9999, 10000) + " "
				+ MoneyUtil.toString(123456, 10000) + " " + MoneyUtil.toString(250000000, 10000));
		String[] expected = { "1.5元 2元 1.5 2", "150点（1元=100点） 200点（1元=100点） 150 200", "1.5元 2元 1.5 2",
				"1.5元 2元 1.5 2", "150分 200分 1.5 2" };
		// The expected texts are indexed by the platform value, so this loop relies on the values
		// running without gaps from Platform.NONE to Platform.LIANTONG, five in all.
		for (int platform = Platform.NONE; platform <= Platform.LIANTONG; platform++) {
			Platform.value = platform;
			assertEquals(expected[platform], MoneyUtil.getPriceStrWithUnit(150) + " " + MoneyUtil.getPriceStrWithUnit(200)
					+ " " + MoneyUtil.getPriceStr(150) + " " + MoneyUtil.getPriceStr(200));
			// The button price keeps the same ￥ form whatever the platform.
			assertEquals("￥1.5 ￥6", MoneyUtil.getButtonPrice(150) + " " + MoneyUtil.getButtonPrice(600));
		}
	}

	@Test
	public void stagePositionAddsTheParentsOffsets() {
		Group outer = new Group();
		Group inner = new Group();
		Actor actor = new Actor();
		outer.setPosition(100, 200);
		inner.setPosition(10, 20);
		actor.setPosition(3, 4);
		outer.addActor(inner);
		inner.addActor(actor);
		// 113 = 100 + 10 + 3 and 224 = 200 + 20 + 4, the offsets of both groups added to the
		// actor's own.
		assertEquals(new Vector2(113, 224), ActorUtils.getPositionToStage(actor));
	}
}
