package com.solnefen.beachlandingfyzx.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.solnefen.beachlandingfyzx.core.ResourceManager;

public final class FloatingText extends Actor {
	private Color savedColor;
	private Color textColor;
	BitmapFont font;
	private float lineHeight = 0;
	private float labelWidth = 0;
	String text;
	float posX;
	float posY;
	/** 绘制多行文本时的最大行宽（像素），-1 表示不换行 */
	int wrapWidth = -1;
	/** 绘制多行文本时的标题 */
	String header = "";
	/** 绘制多行文本时的第二行文本行 */
	String subLine = "";

	/**
	 * With wrapping off (wrapWidth -1) the text is stored unchanged and subLine keeps its previous
	 * value. With wrapping on, the first line goes to subLine and gets labelWidth less room, and a
	 * text that fits there goes to subLine whole. For example, wrapWidth 318 and labelWidth 46
	 * give 272 pixels for subLine and 318 for each later line.
	 */
	public void setText(String header, String text) {
		boolean isFirstLine = true;
		this.header = header;
		if (wrapWidth != -1) {
			int start = 0;
			int end = 1;
			String multiLineText = "";
			wrapWidth -= labelWidth;

			// The last character is never width-tested here; whatever remains after the loop
			// becomes the final line.
			while (end < text.length()) {
				// A line is cut once [start, end) reaches the limit, keeping everything before the
				// character that crossed it.
				if (measure(text, start, end).width >= wrapWidth) {
					if (isFirstLine) {
						wrapWidth += labelWidth;
						subLine = text.substring(start, end - 1);
						isFirstLine = false;
					} else {
						multiLineText += text.substring(start, end - 1) + "\n";
					}
					// 从超出宽度的字符开始新的一行
					start = end - 1;
				} else {
					end++;
				}
			}

			if (isFirstLine) {
				wrapWidth += labelWidth;
				subLine = text.substring(start, text.length());
			} else {
				multiLineText += text.substring(start, text.length());
			}
			text = multiLineText;
		}

		this.text = text;
	}

	private BitmapFont.TextBounds measure(String text, int start, int end) {
		return font.getBounds(text, start, end);
	}

	public FloatingText() {
		// The font is assigned first because setColor and measure below both use it.
		font = ResourceManager.loadFont("data/songti23.fnt");
		Color color = new Color();
		color.set(0.99f, 0.93f, 0.83f, 0.7f);
		setColor(color);
		wrapWidth = -1;
		// labelWidth is the width of the first two characters of this string.
		BitmapFont.TextBounds bounds = measure("攻击力", 0, 2);
		lineHeight = font.getLineHeight();
		labelWidth = bounds.width;
	}

	/** 启用换行，最大行宽为318 */
	public void reset() {
		wrapWidth = 318;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		font.setColor(textColor);

		// 绘制的起始点
		float yPos = 0;

		// 绘制header
		if (!"".equals(header)) {
			// A non-empty header pushes the other lines down one and a half line heights. With an
			// empty header, subLine is drawn on the header's baseline.
			yPos = lineHeight + lineHeight / 2;
		}

		font.draw(batch, header, getX(), getY());

		// 绘制第二行文本
		font.draw(batch, subLine, getX() + labelWidth, getY()-yPos);
		// 绘制后续文本行
		font.drawMultiLine(batch, text, getX(), getY() - yPos - lineHeight);
		// Puts back the font color captured by the last setColor call.
		font.setColor(savedColor);
	}

	/** Returns the X position of the text. */
	@Override
	public float getX() {
		// The actor's own x is never updated; every position read and write in this class goes
		// through posX/posY.
		return posX;
	}

	/** Returns the Y position of the text. */
	@Override
	public float getY() {
		return posY;
	}

	/**
	 * Set the color for this text item.
	 * 
	 * @param color
	 *            The new color to use on all the font attributes.
	 */
	@Override
	public void setColor(Color color) {
		// The font's previous color is kept so draw can restore it.
		savedColor = font.getColor();
		textColor = color;
		font.setColor(textColor);
	}

	@Override
	public void setPosition(float x, float y) {
		this.posX = x;
		this.posY = y;
	}

	/**
	 * Set the scale for both axes.
	 * 
	 * @param scaleXY
	 *            The new scale for both axes
	 */
	@Override
	public void setScale(float scaleXY) {
		// Scales the font object itself; the actor's scale fields stay unchanged.
		font.setScale(scaleXY);
	}

	/**
	 * Set the scale for the x and y axes.
	 * 
	 * @param scaleX
	 *            The new scale for the x axis.
	 * @param scaleY
	 *            The new scale for the y axis.
	 */
	@Override
	public void setScale(float scaleX, float scaleY) {
		font.setScale(scaleX, scaleY);
	}

	/** Sets the X position of the text. */
	@Override
	public void setX(float x) {
		this.posX = x;
	}

	/** Sets the Y position of the text. */
	@Override
	public void setY(float y) {
		this.posY = y;
	}

}
