/*
 * Shows one task-reward row: a title built from the task type and target, the coin reward as
 * digits, and one of three states. The states are a progress bar with a percentage, a complete
 * icon, or a claim button. setRewardInfo stores the task data, derives the percent and calls
 * updateVisibility, which picks the state. When the bar is partly filled, a 0.3-second scale
 * animation starts, and act counts the percentage label up in step with it. Tapping the complete
 * icon runs RewardClaimListener, which reads amount, rewardType and total and sets claimable.
 */
package com.solnefen.beachlandingfyzx.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

import com.solnefen.beachlandingfyzx.core.Log2;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

public final class RewardPanel extends Group {
    private int percent;
    boolean claimable;
    /**
     * -1 means no count-up is running; act treats any other value as seconds elapsed since
     * setRewardInfo started the bar animation.
     */
    private float animTime = -1.0f;
    private UiAssets assets;
    private Label titleLabel;
    private DigitDisplay digits;
    private Image coinIcon;
    private Image progressFrame;
    private Image progressBar;
    private Image completeIcon;
    private Image claimButton;
    private Label percentLabel;
    int amount;
    int rewardType;
    int total;

    public RewardPanel(UiAssets uiAssets) {
        this.assets = uiAssets;
        setWidth(541.0f);
        setHeight(42.0f);
        titleLabel = new Label("", new LabelStyle(this.assets.font, new Color(0.99609375f, 0.89453125f, 0.74609375f, 1.0f)));
        titleLabel.setFontScale(1.1f);
        percentLabel = new Label("", new LabelStyle(this.assets.font, new Color(0.59765625f, 0.515625f, 0.43359375f, 1.0f)));
        completeIcon = new Image(this.assets.completeRegion);
        claimButton = new Image(this.assets.claimRegion);
        digits = new DigitDisplay(ResourceManager.loadAtlas("image/digit_display.atlas"));
        progressBar = new Image(this.assets.progressBarRegion);
        // Zero horizontal scale keeps the bar empty until setRewardInfo scales it to the current
        // fraction.
        progressBar.setScale(0.0f, 1.0f);
        progressFrame = new Image(this.assets.progressFrameRegion);
        coinIcon = new Image(this.assets.coinRegion);
        progressBar.setPosition(372.0f, 8.0f);
        progressFrame.setPosition(372.0f, 5.0f);
        titleLabel.setPosition(0.0f, 15.0f);
        digits.setPosition(253.0f, 8.0f);
        completeIcon.setPosition(372.0f, 5.0f);
        claimButton.setPosition(426.0f, 5.0f);
        coinIcon.setPosition(205.0f, 0.0f);
        addActor(titleLabel);
        addActor(progressBar);
        addActor(progressFrame);
        addActor(percentLabel);
        addActor(completeIcon);
        addActor(claimButton);
        addActor(digits);
        addActor(coinIcon);
        this.completeIcon.addListener(new RewardClaimListener(this));
    }

    /**
     * Hides every state-dependent child first, then shows one set. The claim button wins if
     * claimable, the complete icon shows at exactly 100 percent, and otherwise the bar, frame and
     * label show. Title, digits and coin icon are never touched here.
     */
    final void updateVisibility() {
        this.percentLabel.setVisible(false);
        this.progressBar.setVisible(false);
        this.progressFrame.setVisible(false);
        this.completeIcon.setVisible(false);
        this.claimButton.setVisible(false);
        if (this.claimable) {
            this.claimButton.setVisible(true);
        } else if (this.percent == 100) {
            this.completeIcon.setVisible(true);
        } else {
            this.progressBar.setVisible(true);
            this.progressFrame.setVisible(true);
            this.percentLabel.setVisible(true);
        }
    }

    public final void setRewardInfo(int total, int amount, int current, int taskType, boolean completed, boolean claimStatus) {
        int newPercent = 0;
        this.amount = amount;
        this.claimable = claimStatus;
        this.rewardType = taskType;
        this.total = total;
        CharSequence charSequence = null;
        // Types 1 to 4 each choose a title template filled with total; any other type leaves the
        // title text null.
        if (taskType == 1) {
            charSequence = "消灭" + total + "个敌人";
        }
        if (taskType == 2) {
            charSequence = "完成第" + total + "关";
        }
        if (taskType == 3) {
            charSequence = "完成" + total + "次充值";
        }
        if (taskType == 4) {
            charSequence = "成功充值" + total + "元";
        }
        this.titleLabel.setText(charSequence);
        this.digits.setText(String.valueOf(this.amount));
        this.digits.setScaleSpacing(0.8f, 15.0f);
        this.percentLabel.setText("0%");
        Label label = this.percentLabel;
        // Centers the label on x 450 and y 22 from its current size; act recenters it each frame
        // because the text width changes while counting.
        float prefWidth = 450.0f - (this.percentLabel.getPrefWidth() / 2.0f);
        float height = 22.0f - (this.percentLabel.getHeight() / 2.0f);
        label.setPosition(prefWidth, height);
        if (completed) {
            newPercent = 100;
        } else {
            // Truncating ratio: current 7 of total 20 gives 35. With total 0 the float division
            // yields NaN for current 0, which casts to 0, or infinity otherwise, which casts to
            // Integer.MAX_VALUE.
            newPercent = (int) ((((float) current) / ((float) this.total)) * 100.0f);
        }
        this.percent = newPercent;
        updateVisibility();
        // Only a visible, partly filled bar animates: percent 35 scales it from 0 to 0.35 over 0.3
        // seconds and sets animTime to 0 so act starts counting.
        if (this.progressBar.isVisible() && this.percent != 100 && this.percent != 0) {
            this.progressBar.clearActions();
            this.progressBar.setScale(0.0f, 1.0f);
            ScaleToAction scale = Actions.scaleTo(((float) this.percent) / 100.0f, 1.0f, 0.3f);
            this.progressBar.addAction(scale);
            this.animTime = 0.0f;
        }
    }

    /**
     * Counts the label from 0 toward percent as animTime grows: with percent 40 and animTime 0.15
     * it shows 20%. Clamping to 0.3 makes the last step show exactly percent before animTime
     * returns to -1.
     */
    @Override
    public final void act(float delta) {
        if (this.animTime != -1.0f) {
            this.animTime += delta;
            if (this.animTime >= 0.3f) {
                this.animTime = 0.3f;
            }
            Log2.debug("TAG", "=======time=====" + this.animTime);
            Log2.debug("TAG", "====percentLabel显示=" + ((((float) this.percent) * this.animTime) / 0.3f));
            this.percentLabel.setText(String.format("%d", (int) (this.percent * this.animTime / 0.3f)) + "%");
            Label label = this.percentLabel;
            float prefWidth = 450.0f - (this.percentLabel.getPrefWidth() / 2.0f);
            float height = 22.0f - (this.percentLabel.getHeight() / 2.0f);
            label.setPosition(prefWidth, height);
            if (this.animTime >= 0.3f) {
                this.animTime = -1.0f;
            }
        }
        super.act(delta);
    }

    @Override
    public final void draw(SpriteBatch spriteBatch, float parentAlpha) {
        super.draw(spriteBatch, parentAlpha);
    }
}
