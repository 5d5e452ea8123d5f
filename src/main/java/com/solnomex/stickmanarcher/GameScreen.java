/*
 * Runs rounds of the World frame by frame. touch() maps view pixels to world units and forwards
 * down, move and up. update() steps the World and plays the game-over sound on the update that
 * ends the round. present() draws the background, every character, flying arrows, the score and,
 * once the round is over, the score pop-up, all in one batch of the game atlas. As the World's
 * listener, the screen turns each reported event into a sound, and after the round ends an up
 * touch builds a new World.
 */
package com.solnomex.stickmanarcher;

import android.view.MotionEvent;

import com.stickman.archer.framework.Screen;
import com.stickman.archer.framework.gl.Animation;
import com.stickman.archer.framework.gl.SpriteBatcher;
import com.stickman.archer.framework.gl.TextureRegion;
import com.stickman.archer.framework.impl.GLGame;
import com.stickman.archer.framework.math.Vector2;

/**
 * Plays rounds of the World: hands it the touches in world units, plays its sounds and draws it.
 * After a game over it shows the scores until a touch starts a new round.
 */
public class GameScreen extends Screen implements World.WorldListener {
    /**
     * Replaced whole by newRound(), so a reference kept from before a restart still points at the
     * finished round.
     */
    World world;
    final Vector2 touchPoint = new Vector2();

    public GameScreen(GLGame game) {
        super(game);
        newRound();
        Assets.playMusic(Assets.wAmbience);
    }

    /**
     * A new World, since reset() alone keeps the last round's enemies and arrows.
     */
    void newRound() {
        world = new World();
        // Set before reset() so that anything reset() reports already reaches this screen.
        world.listener = this;
        world.reset();
    }

    @Override
    public void touch(MotionEvent event) {
        int action = event.getActionMasked();
        // During game over only an up counts: the down and moves of that touch are dropped and its
        // position is never used.
        if (world.state == World.STATE_OVER) {
            if (action == MotionEvent.ACTION_UP) {
                newRound();
            }
            return;
        }
        // View pixels have y down; the world is 720 by 480 with y up.
        touchPoint.set(event.getX() * World.WIDTH / game.width,
                (1 - event.getY() / game.height) * World.HEIGHT);
        // With the mapping above on an 800 by 480 view, pixel (400, 240) becomes world (360, 240)
        // and (300, 300) becomes (270, 180); other masked actions, such as cancel, are ignored.
        if (action == MotionEvent.ACTION_DOWN) {
            world.touchDown(touchPoint);
        } else if (action == MotionEvent.ACTION_MOVE) {
            world.touchDragged(touchPoint);
        } else if (action == MotionEvent.ACTION_UP) {
            world.touchUp(touchPoint);
        }
    }

    @Override
    public void update(float deltaTime) {
        // Placed before the game-over return so a fade still completes after the round ends.
        if (TransitionFade.isFadingIn) {
            TransitionFade.updateIn(deltaTime);
        }
        if (world.state == World.STATE_OVER) {
            return;
        }
        world.update(deltaTime);
        // The state is checked before and after the step, so the sound plays only on the one
        // update that turns the World over.
        if (world.state == World.STATE_OVER) {
            Assets.playSound(Assets.wGameOver);
        }
    }

    @Override
    public void present(float deltaTime) {
        SpriteBatcher batcher = game.batcher;
        batcher.beginBatch(Assets.atlasGameScreen);
        batcher.drawSprite(360, 240, 720, 480, Assets.wBackground[0]);

        // Aiming shows the bow animation by its state time in non-looping mode 1; otherwise frame
        // 3 while shooting and frame 0 at rest.
        Bow bow = world.charBow;
        drawCharacter(world.character, Assets.wChar, Assets.wCharHead,
                bow.state == Bow.STATE_AIMING ? Assets.wCharBowAnimation.getKeyFrame(bow.stateTime, 1)
                        : Assets.wCharBowFrames[bow.state == Bow.STATE_SHOOT ? 3 : 0],
                bow.angle, Assets.wCharDying, Assets.wCharDyingHS);
        for (Enemy enemy : world.enemies) {
            drawCharacter(enemy, Assets.wEnemy, Assets.wEnemyHead,
                    enemy.bowState == Enemy.BOW_STATE_AIMING
                            ? Assets.wEnemyBowAnimation.getKeyFrame(enemy.bowStateTime, 1)
                            : Assets.wEnemyBowFrames[enemy.bowState == Enemy.BOW_STATE_SHOOT ? 3 : 0],
                    enemy.angle, Assets.wEnemyDying, Assets.wEnemyDyingHS);
        }
        for (Arrow arrow : world.arrows) {
            // Pooled arrows stay in the array when disabled, so they are skipped here rather than
            // removed.
            if (arrow.state != Arrow.STATE_DISABLED) {
                batcher.drawSprite(arrow.position.x, arrow.position.y, 64, 32, arrow.angle,
                        arrow.isCharArrow ? Assets.wCharArrow : Assets.wEnemyArrow);
            }
        }
        drawNumber(world.score, 360, 440, 48, Assets.uiNumbers48);

        if (world.state == World.STATE_OVER) {
            batcher.drawSprite(360, 240, 480, 288, Assets.uiPopUp);
            batcher.drawSprite(300, 270, 112, 24, Assets.uiScore24White);
            drawNumber(world.score, 400, 270, 24, Assets.uiNumbers24White);
            batcher.drawSprite(300, 210, 88, 24, Assets.uiBest24White);
            drawNumber(Settings.highscore, 400, 210, 24, Assets.uiNumbers24White);
        }
        // Added before endBatch so the fade goes out in the same draw call, over everything drawn
        // before it.
        TransitionFade.render(game);
        batcher.endBatch();
    }

    /**
     * Body, head and the bow turned to its angle while alive; the dying frames while dead.
     */
    private void drawCharacter(Character character, TextureRegion body, TextureRegion head,
            TextureRegion bow, float angle, Animation dying, Animation dyingHeadShot) {
        // Body and bow are centred on the full box's position; the head keeps that x and takes
        // only its own y.
        Vector2 position = character.full.position;
        if (character.state == Character.STATE_ALIVE) {
            game.batcher.drawSprite(position.x, position.y, 32, 96, body);
            game.batcher.drawSprite(position.x, character.head.position.y, 32, 32, head);
            game.batcher.drawSprite(position.x, position.y, 160, 96, angle, bow);
        } else if (character.state == Character.STATE_DEAD) {
            // The 160 by 96 dying frames play once and hold on the last, using the head-shot set
            // when headShot is true.
            game.batcher.drawSprite(position.x, position.y, 160, 96,
                    (character.headShot ? dyingHeadShot : dying).getKeyFrame(character.stateTime, 1));
        }
    }

    /**
     * Draws the decimal digits from x rightwards, each size apart, taking digits[c - '0'] for each
     * character; for example 27 with size 48 at x 360 draws 2 at 360 and 7 at 408, so digits needs
     * one region for each digit 0 to 9.
     */
    private void drawNumber(int number, float x, float y, float size, TextureRegion[] digits) {
        String text = Integer.toString(number);
        for (int i = 0; i < text.length(); i++) {
            game.batcher.drawSprite(x + i * size, y, size, size, digits[text.charAt(i) - '0']);
        }
    }

    @Override
    public void pause() {
        Assets.pauseAllMusic();
    }

    @Override
    public void resume() {
        // Runs on a new GL surface, so textures are uploaded again before the music restarts.
        Assets.reload();
        Assets.playMusic(Assets.wAmbience);
    }

    @Override
    public void dispose() {
        Assets.dispose();
    }

    /**
     * Each World event below plays one matching sound.
     */
    @Override
    public void bodyShot() {
        Assets.playSound(Assets.wBodyShot);
    }

    @Override
    public void headShot() {
        Assets.playSound(Assets.wHeadShot);
    }

    @Override
    public void bodyBreaking() {
        Assets.playSound(Assets.wBodyBreaking);
    }

    @Override
    public void retainBow() {
        Assets.playSound(Assets.wRetainBow);
    }

    @Override
    public void shootArrow() {
        Assets.playSound(Assets.wShootArrow);
    }
}
