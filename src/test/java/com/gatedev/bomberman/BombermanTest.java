/*
 * Tests the game rules on a fixed arena by calling tap and update directly and reading the game's
 * fields. arena clears every brick and leaves a single enemy boxed in, so no test ends the round
 * unless it means to. The 10-pixel cells let tap address grid cells directly. The first test
 * builds the game through MainActivity under Robolectric, and the others construct it on their
 * own.
 */
package com.gatedev.bomberman;

import static com.gatedev.bomberman.Bomberman.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.welvofen.bomberman.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class BombermanTest {

	private Bomberman game = arena(new Bomberman(null));

	/** Clears the bricks and cages one enemy in the far corner, so the round goes on. */
	private static Bomberman arena(Bomberman game) {
		for (int[] column : game.tiles) {
			for (int y = 0; y < ROWS; y++) {
				if (column[y] == BRICK) {
					column[y] = FLOOR;
				}
			}
		}
		game.enemies.clear();
		game.enemies.add(new int[] { 11, 9 });
		// The enemy at (11,9) has walls to its right and above and bricks on its other two sides,
		// so it never moves.
		game.tiles[10][9] = game.tiles[11][8] = BRICK;
		game.resize(COLS * 10, ROWS * 10);
		return game;
	}

	private void tap(int x, int y) {
		// Aims at the cell centre and flips y; cell (1,2) becomes pixel (15, 85).
		game.tap(x * 10 + 5, (ROWS - y) * 10 - 5);
	}

	private void assertPlayerAt(int x, int y) {
		assertEquals(x, game.playerX);
		assertEquals(y, game.playerY);
	}

	@Test
	public void bombBreaksTheBrickBesideItWhileThePlayerHides() {
		GdxNativesLoader.disableNativesLoading = true;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = arena((Bomberman) activity.getApplicationListener());
		game.tiles[3][1] = BRICK;
		// Drops the bomb at (1,1), then walks to (2,3), which lies outside both rays.
		tap(1, 1);
		tap(1, 2);
		tap(1, 3);
		tap(2, 3);
		assertPlayerAt(2, 3);
		// 1.9 s is short of FUSE; the extra 0.2 s sets off the bomb, and its rightward ray reaches
		// (3,1) at range 2.
		game.update(1.9f);
		assertEquals(BRICK, game.tiles[3][1]);
		game.update(0.2f);
		assertEquals(FLOOR, game.tiles[3][1]);
		assertNull(game.message);
	}

	@Test
	public void wallsBricksAndBombsBlockMoves() {
		game.tiles[2][1] = BRICK;
		// The tap lies 4 right and 1 up, so the player tries to step right into the brick at
		// (2,1).
		tap(5, 2);
		tap(1, 0);
		assertPlayerAt(1, 1);
		tap(1, 1);
		tap(1, 4);
		tap(1, 2);
		assertPlayerAt(1, 2);
		assertEquals(0, game.bombs[1][2], 0);
		tap(1, 1);
		assertPlayerAt(1, 2);
	}

	@Test
	public void flamesStopAtWallsAndTheFirstBrickAndSetOffBombs() {
		game.tiles[3][3] = game.tiles[3][4] = BRICK;
		// The bomb at (3,2) goes first: it burns (3,3) and stops, chains to (3,1) and from there
		// to (5,1), whose flames reach (7,1); the pillar at (2,2) keeps flames off (1,2).
		game.bombs[3][2] = 0.1f;
		game.bombs[3][1] = game.bombs[5][1] = FUSE;
		game.playerY = 9;
		game.update(0.2f);
		assertEquals(FLOOR, game.tiles[3][3]);
		assertTrue(game.flames[3][3] > 0);
		assertEquals(BRICK, game.tiles[3][4]);
		assertFalse(game.flames[1][2] > 0);
		assertEquals(0, game.bombs[5][1], 0);
		assertTrue(game.flames[7][1] > 0);
		assertNull(game.message);
	}

	@Test
	public void playerDiesInFlamesAndByAnEnemyAndATapStartsANewRound() {
		game.bombs[1][1] = 0.1f;
		game.update(0.2f);
		assertEquals(GAME_OVER, game.message);
		tap(1, 1);
		assertNull(game.message);
		assertPlayerAt(1, 1);
		assertEquals(FLOOR, game.tiles[1][2]);
		assertEquals(FLOOR, game.tiles[2][1]);
		assertEquals(WALL, game.tiles[12][5]);
		assertEquals(WALL, game.tiles[4][6]);
		assertEquals(3, game.enemies.size());
		for (int[] enemy : game.enemies) {
			assertTrue(enemy[0] + enemy[1] >= 10);
		}

		arena(game).tiles[1][4] = game.tiles[2][3] = BRICK;
		game.enemies.add(new int[] { 1, 3 });
		tap(1, 2);
		// The enemy at (1,3) is boxed in except toward the player; stepTime reaches STEP only on
		// the second call.
		game.update(0.4f);
		assertNull(game.message);
		game.update(0.1f);
		assertEquals(GAME_OVER, game.message);
	}

	@Test
	public void enemiesInFlamesDieAndTheLastOneWinsTheRound() {
		game.enemies.add(new int[] { 3, 1 });
		game.bombs[5][1] = 0.1f;
		game.update(0.2f);
		assertEquals(1, game.enemies.size());
		assertNull(game.message);
		game.bombs[9][9] = 0.1f;
		game.tiles[10][9] = FLOOR;
		game.update(0.2f);
		assertEquals(YOU_WIN, game.message);
	}
}
