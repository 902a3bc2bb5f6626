/*
 * Runs one Bomberman round as a libGDX listener, keeping the whole state in the tiles, bombs and
 * flames arrays (indexed [x][y], with y counting up from the bottom row), the player cell and the
 * enemy list. Each render frame first advances time through update, then passes any new touch to
 * tap, then draws from that state. Both tap and update end in checkDeaths, which sets message;
 * while message is set, update does nothing and the next tap calls newRound. tap maps pixels to
 * cells using the size and margins that resize stores.
 */
package com.gatedev.bomberman;

import java.util.ArrayList;
import java.util.Iterator;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;

/**
 * A round of Bomberman on a 13 x 11 arena: tap the player to drop a bomb, tap elsewhere to walk
 * toward the tap; blow up the three enemies without being caught by them or by the flames.
 */
public class Bomberman extends ApplicationAdapter {

	static final int COLS = 13, ROWS = 11, RANGE = 2;
	static final int FLOOR = 0, WALL = 1, BRICK = 2;
	static final float FUSE = 2, BURN = 0.5f, STEP = 0.5f;
	static final String GAME_OVER = "GAME OVER", YOU_WIN = "YOU WIN";
	private static final int[] DX = { 1, -1, 0, 0 }, DY = { 0, 0, 1, -1 };

	private IActivityRequestHandler handler;
	private ShapeRenderer shapes;
	private SpriteBatch batch;
	private BitmapFont font;
	/**
	 * Cell side in pixels and the margins that centre the grid; height is kept because touch y
	 * counts from the top.
	 */
	private float size = 1, offsetX, offsetY, height;

	int[][] tiles = new int[COLS][ROWS];
	// Seconds left before each tile's bomb explodes, and before each tile's flames die out.
	float[][] bombs, flames;
	int playerX, playerY;
	ArrayList<int[]> enemies = new ArrayList<int[]>();
	float stepTime;
	String message;

	public Bomberman(IActivityRequestHandler handler) {
		this.handler = handler;
		newRound();
	}

	public void newRound() {
		bombs = new float[COLS][ROWS];
		flames = new float[COLS][ROWS];
		for (int x = 0; x < COLS; x++) {
			for (int y = 0; y < ROWS; y++) {
				// The border and every cell with both coordinates even are walls; about 40 percent
				// of the other cells become bricks.
				boolean wall = x == 0 || y == 0 || x == COLS - 1 || y == ROWS - 1
						|| (x % 2 == 0 && y % 2 == 0);
				tiles[x][y] = wall ? WALL : MathUtils.random() < 0.4f ? BRICK : FLOOR;
			}
		}
		// Keeps the start cell and its two open neighbours clear, so a first bomb can be dropped
		// and walked away from.
		tiles[1][1] = tiles[1][2] = tiles[2][1] = FLOOR;
		playerX = playerY = 1;
		enemies.clear();
		while (enemies.size() < 3) {
			int x = MathUtils.random(1, COLS - 2), y = MathUtils.random(1, ROWS - 2);
			// Keeps enemies far from the start: (1,1) sums to 2 and is refused, while (9,5) is
			// taken; random cells are retried until three fit.
			if (x + y >= 10 && isFree(x, y)) {
				enemies.add(new int[] { x, y });
			}
		}
		stepTime = 0;
		message = null;
	}

	boolean isFree(int x, int y) {
		// A bomb blocks its cell, so the player can step off a bomb but not back on, and enemies
		// never walk into one.
		return tiles[x][y] == FLOOR && bombs[x][y] <= 0;
	}

	/** A tap at screen coordinates, origin top left, as Gdx.input gives them. */
	public void tap(float screenX, float screenY) {
		if (message != null) {
			newRound();
			return;
		}
		// With 10-pixel cells, no margins and height 110, a tap at (15, 85) gives cell (1, 2),
		// taken relative to the player.
		int dx = (int) Math.floor((screenX - offsetX) / size) - playerX;
		int dy = (int) Math.floor((height - screenY - offsetY) / size) - playerY;
		// Tapping the player's own cell drops a bomb only when no bomb is ticking anywhere.
		if (dx == 0 && dy == 0) {
			for (float[] column : bombs) {
				for (float bomb : column) {
					if (bomb > 0) {
						return;
					}
				}
			}
			bombs[playerX][playerY] = FUSE;
			return;
		}
		// Moves one cell along one axis toward the tap; ties go horizontal, so a tap 3 right and 3
		// down steps right.
		if (Math.abs(dx) >= Math.abs(dy)) {
			dx = Integer.signum(dx);
			dy = 0;
		} else {
			dx = 0;
			dy = Integer.signum(dy);
		}
		if (isFree(playerX + dx, playerY + dy)) {
			playerX += dx;
			playerY += dy;
		}
		checkDeaths();
	}

	/** Lets delta seconds pass: fuses burn down, flames die out and enemies step. */
	public void update(float delta) {
		if (message != null) {
			return;
		}
		for (int x = 0; x < COLS; x++) {
			for (int y = 0; y < ROWS; y++) {
				// Flames cool before bombs tick, so flames set in this same call keep their full
				// BURN; values go negative and only > 0 counts.
				flames[x][y] -= delta;
			}
		}
		for (int x = 0; x < COLS; x++) {
			for (int y = 0; y < ROWS; y++) {
				if (bombs[x][y] > 0) {
					bombs[x][y] -= delta;
					if (bombs[x][y] <= 0) {
						explode(x, y);
					}
				}
			}
		}
		stepTime += delta;
		// At most one step per call: deltas of 0.4 then 0.1 reach 0.5 on the second call, and any
		// excess carries over.
		if (stepTime >= STEP) {
			stepTime -= STEP;
			for (int[] enemy : enemies) {
				ArrayList<int[]> steps = new ArrayList<int[]>();
				for (int d = 0; d < 4; d++) {
					if (isFree(enemy[0] + DX[d], enemy[1] + DY[d])) {
						steps.add(new int[] { enemy[0] + DX[d], enemy[1] + DY[d] });
					}
				}
				if (!steps.isEmpty()) {
					int[] step = steps.get(MathUtils.random(steps.size() - 1));
					enemy[0] = step[0];
					enemy[1] = step[1];
				}
			}
		}
		checkDeaths();
	}

	void explode(int x, int y) {
		// Cleared first so the chain reaction below cannot explode this bomb again.
		bombs[x][y] = 0;
		flames[x][y] = BURN;
		for (int d = 0; d < 4; d++) {
			// Walls stop a ray unburnt, while a brick burns to floor and then stops it; the border
			// walls keep every ray inside the arrays.
			for (int r = 1; r <= RANGE; r++) {
				int fx = x + DX[d] * r, fy = y + DY[d] * r;
				int tile = tiles[fx][fy];
				if (tile == WALL) {
					break;
				}
				tiles[fx][fy] = FLOOR;
				flames[fx][fy] = BURN;
				if (bombs[fx][fy] > 0) {
					explode(fx, fy);
				}
				if (tile == BRICK) {
					break;
				}
			}
		}
	}

	private void checkDeaths() {
		// An enemy in flames is removed; a player in flames or on an enemy's cell gives GAME_OVER
		// even if the last enemy died in the same check.
		boolean caught = flames[playerX][playerY] > 0;
		for (Iterator<int[]> it = enemies.iterator(); it.hasNext();) {
			int[] enemy = it.next();
			if (flames[enemy[0]][enemy[1]] > 0) {
				it.remove();
			} else if (enemy[0] == playerX && enemy[1] == playerY) {
				caught = true;
			}
		}
		if (caught) {
			message = GAME_OVER;
		} else if (enemies.isEmpty()) {
			message = YOU_WIN;
		}
	}

	@Override
	public void create() {
		handler.showAds(true);
		shapes = new ShapeRenderer();
		batch = new SpriteBatch();
		font = new BitmapFont();
		font.setScale(2);
	}

	@Override
	public void resize(int width, int height) {
		// Integer division gives whole-pixel cells: 800 x 480 gives min(61, 43) = 43, offsetX
		// 120.5 and offsetY 3.5.
		size = Math.min(width / COLS, height / ROWS);
		offsetX = (width - size * COLS) / 2;
		offsetY = (height - size * ROWS) / 2;
		this.height = height;
	}

	@Override
	public void render() {
		update(Gdx.graphics.getDeltaTime());
		if (Gdx.input.justTouched()) {
			tap(Gdx.input.getX(), Gdx.input.getY());
		}
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		shapes.begin(ShapeType.Filled);
		for (int x = 0; x < COLS; x++) {
			for (int y = 0; y < ROWS; y++) {
				if (flames[x][y] > 0) {
					shapes.setColor(1, 0.6f, 0, 1);
				} else if (tiles[x][y] == WALL) {
					shapes.setColor(0.5f, 0.5f, 0.55f, 1);
				} else if (tiles[x][y] == BRICK) {
					shapes.setColor(0.6f, 0.3f, 0.1f, 1);
				} else {
					shapes.setColor(0.1f, 0.45f, 0.1f, 1);
				}
				shapes.rect(offsetX + x * size, offsetY + y * size, size, size);
				if (x == playerX && y == playerY) {
					shapes.setColor(1, 1, 1, 1);
					shapes.rect(offsetX + (x + 0.2f) * size, offsetY + (y + 0.1f) * size, size * 0.6f, size * 0.8f);
				}
				if (bombs[x][y] > 0) {
					shapes.setColor(0, 0, 0, 1);
					shapes.circle(offsetX + (x + 0.5f) * size, offsetY + (y + 0.5f) * size, size * 0.3f);
				}
			}
		}
		shapes.setColor(0.9f, 0.1f, 0.6f, 1);
		for (int[] enemy : enemies) {
			shapes.circle(offsetX + (enemy[0] + 0.5f) * size, offsetY + (enemy[1] + 0.5f) * size, size * 0.4f);
		}
		if (message != null) {
			shapes.setColor(0, 0, 0, 1);
			shapes.rect(0, height / 2 - size, offsetX * 2 + size * COLS, size * 2);
		}
		shapes.end();
		if (message != null) {
			batch.begin();
			font.draw(batch, message, offsetX + (size * COLS - font.getBounds(message).width) / 2,
					height / 2 + font.getLineHeight() / 2);
			batch.end();
		}
	}
}
