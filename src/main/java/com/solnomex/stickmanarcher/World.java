/*
 * Holds the game state and advances it one clamped step per frame. update moves the character,
 * spawns enemies, updates the bow and enemies, and moves the pooled arrows and resolves their
 * hits. touchDown, touchDragged and touchUp drive the bow. Hits and shots are reported through
 * WorldListener, and kills update the score and the count of living enemies that pacing depends
 * on. The constructor registers the instance on Template before it builds the enemy and arrow
 * pools.
 */
package com.solnomex.stickmanarcher;

import com.stickman.archer.framework.math.OverlapTester;
import com.stickman.archer.framework.math.Vector2;

public class World {
	
	public static final int STATE_RUNNING = 0;
	public static final int STATE_OVER = 1;

	public static final int WIDTH = 720;
	public static final int HEIGHT = 480;
	public static final Vector2 GRAVITY = new Vector2(0, -360);

	public static final int NUM_ENEMIES = 10;
	public static final int NUM_ARROWS = 50;

	WorldListener listener;
	int width = WIDTH;
	int height = HEIGHT;
	int numEnemiesAlive;
	int score;
	int state;
	float sendEnemyTimer;
	Character character = new Character();
	Bow charBow = new Bow();
	Enemy[] enemies = new Enemy[NUM_ENEMIES];
	Arrow[] arrows;

	public interface WorldListener {
		public void bodyShot();
		public void headShot();
		public void bodyBreaking();
		public void retainBow();
		public void shootArrow();
	}

	public World() {
		Template.world = this;
		for (int i = 0; i < enemies.length - 3; i++) {
			enemies[i] = new Enemy();
		}
		for (int i = enemies.length - 3; i < enemies.length; i++) {
			enemies[i] = new Enemy();
		}
		arrows = new Arrow[NUM_ARROWS];
		for (int i = 0; i < NUM_ARROWS; i++) {
			arrows[i] = new Arrow();
		}
	}

	public void reset() {
		character.reset(80, HEIGHT - 268);
		charBow.reset();
		numEnemiesAlive = 0;
		sendEnemyTimer = 0f;
		score = 0;
		state = STATE_RUNNING;
	}

	public void update(float deltaTime) {

		// Caps each step at 0.02 s, so a 0.05 s frame advances the world by only 0.02 s.
		if (deltaTime > 0.02f) deltaTime = 0.02f;
		character.update(deltaTime);

		// The game is over once the dead character has been disabled.
		if (character.state != Character.STATE_DISABLED) {
			
			tryToSendEnemy(deltaTime);
			charBow.update(deltaTime);

			for (Enemy enemy : enemies) {
				enemy.update(deltaTime);
			}

			for (Arrow arrow : arrows) {
				arrow.update(deltaTime);

				// Off-screen arrows are disabled before any hit test.
				if (checkIfMissedShot(arrow)) {
					arrow.disable();
					continue;
				}

				// Only flying arrows can hit. The character's own arrows are tested against
				// enemies, and all other arrows are tested against the character.
				if (arrow.state == Arrow.STATE_SHOT) {
					if (arrow.isCharArrow) {
						if (checkEnemyCollision(arrow)) continue;
					} else {
						if (checkCharCollision(arrow)) continue;
					}
				}

			}
		} else {
			state = STATE_OVER;
		}
	}

	private void tryToSendEnemy(float deltaTime) {
		// Below a score of 10, one enemy comes 0.5 s after the field empties. From 10 on, up to 5
		// may be alive, and the wait is alive*3 - score/30. For example, a score of 30 with 2
		// alive waits 6 - 1 = 5 s, and with none alive the wait is negative, so an enemy spawns on
		// the next step.
		if (score < 10) {
			if (numEnemiesAlive == 0) {
				sendEnemyTimer += deltaTime;
				if (sendEnemyTimer > 0.5) {
					Template.sendNewEnemy();
					numEnemiesAlive++;
					sendEnemyTimer = 0;
				}
			}
		} else {
			if (numEnemiesAlive < 5) {
				sendEnemyTimer += deltaTime;
				if (sendEnemyTimer > ((numEnemiesAlive*3) - (score/30f))) {
					Template.sendNewEnemy();
					numEnemiesAlive++;
					sendEnemyTimer = 0;
				}
			}
		}
	}

	public void touchDown(Vector2 pointDown) {
		if (charBow.state == Bow.STATE_WAITING || charBow.state == Bow.STATE_SHOOT) {
			charBow.trigger(pointDown);
		}
	}

	public void touchDragged(Vector2 pointDragged) {
		if (charBow.state != Bow.STATE_WAITING) {
			
			// The drag distance from the touch-down point is kept in Settings.floatAux.
			Settings.floatAux = pointDragged.dist(charBow.pointDown);
			// Short drags are ignored until the bow is drawn.
			if (Settings.floatAux < 18 && charBow.state != Bow.STATE_AIMING) {
				return;
			} else {
				// The listener hears retainBow only when the bow was not already aiming.
				if (charBow.state != Bow.STATE_AIMING) {
					listener.retainBow();
				}
				charBow.aim(pointDragged);
			}
		}
	}

	public void touchUp(Vector2 pointUp) {
		// Releasing while aiming fires a pooled arrow from the character's position, flagged as
		// the character's own. Any other release resets the bow.
		if (charBow.state == Bow.STATE_AIMING) {
			charBow.shoot(pointUp, Template.getArrow(character.full.position.x, 
					character.full.position.y, true));
			listener.shootArrow();
		} else {
			charBow.reset();
		}
	}

	private boolean checkCharCollision(Arrow arrow) {
		// A hit counts as a head shot when the arrow also overlaps the head box, even if it
		// overlaps the body as well.
		if (character.state == Character.STATE_ALIVE
				&& OverlapTester
						.overlapRectangles(arrow.bounds, character.full.bounds)) {
			arrow.hit();
			if (OverlapTester.overlapRectangles(arrow.bounds,
					character.head.bounds)) {
				character.headShot(arrow);
				listener.headShot();
			} else {
				character.bodyShot(arrow);
				listener.bodyShot();
			}
			if (character.state == Character.STATE_DEAD) {
				listener.bodyBreaking();
			}
			return true;
		}
		return false;
	}

	private boolean checkEnemyCollision(Arrow arrow) {
		for (Enemy enemy : enemies) {
			if (enemy.state != Enemy.STATE_ALIVE) continue;
			// The first living enemy the arrow overlaps takes the hit, and the method then
			// returns, so one arrow hits at most one enemy.
			if (OverlapTester.overlapRectangles(arrow.bounds, enemy.full.bounds)) {
				arrow.hit();
				if (OverlapTester.overlapRectangles(arrow.bounds, enemy.head.bounds)) {
					enemy.headShot(arrow);
					listener.headShot();
					if (enemy.state == Enemy.STATE_DEAD) {
						GameServicesManager.incrementAchievements(true);
					}
				} else {
					enemy.bodyShot(arrow);
					listener.bodyShot();
					if (enemy.state == Enemy.STATE_DEAD) {
						GameServicesManager.incrementAchievements(false);
					}
				}
				// Each kill adds one to the score, frees a spawn slot and is checked against the
				// high score.
				if (enemy.state == Enemy.STATE_DEAD) {
					listener.bodyBreaking();
					score++;
					numEnemiesAlive--;
					Settings.checkHighscore(score);
				}
				return true;
			}
		}
		return false;
	}

	private boolean checkIfMissedShot(Arrow arrow) {
		if (arrow.u < 0 || arrow.r < -100 || arrow.l > WIDTH + 100 ) {
			return true;
		}
		return false;
	}

}
