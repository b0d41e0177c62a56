/*
 * Draws a horizontal rating bar: a thick line cut into colored bands at the boundaries listed in
 * values, a dashed tick and value text at each cut, a grade label centered in each band, and a
 * smiley icon placed according to the measured value. onDraw runs four steps in a fixed order.
 * initRect sets the content rectangle, and drawColorBar computes the cut positions xPos0 to xPos3
 * and paints the bands. drawXLabels then reads those cuts for its ticks and text, and
 * setBitmapLocation reads them again to map the value onto the bar. One to four boundaries give
 * two to five equal bands; any other count draws no bar, ticks or icon.
 */
package com.solrorix.fsrank.healthyfatscale.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solrorix.fsrank.healthyfatscale.R;
import com.solrorix.fsrank.healthyfatscale.util.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

@SuppressLint("NewApi")
public class CustomProgressbar extends View {
	/**
	 * Insets in pixels between the view edges and the content rectangle that holds the bar.
	 */
	private final int mOffSetLeft = 13;
	private final int mOffSetRight = 13;
	private final int mOffSetTop = 12;
	private final int mOffSetBottom = 12;
	/**
	 * Rebuilt from the view size on each draw by initRect; icon positions are clamped against its
	 * left and right edges.
	 */
	private RectF mContentRect = new RectF();
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	// 画虚线的画笔
	Paint mVerticalLinePaint = new Paint();
	// 颜色条长度
	private float mColorLineLen = 0.0f;
	// 分段位置
	private float xPos0 = 0F, xPos1 = 0F, xPos2 = 0F, xPos3 = 0f;
	/**
	 * Which band gets which color depends on the boundary count and, for two boundaries, on
	 * isVFAL.
	 */
	private int colorRed = Color.parseColor("#FC5D7B");
	private int colorYellow = Color.parseColor("#FBB73F");
	private int colorGreen = Color.parseColor("#90CB33");
	private int colorBlue = Color.parseColor("#8DCEFB");
	private int colorDeepRed = Color.parseColor("#ff0000");
	// 展示的参数
	private List<String> values = new ArrayList<String>();
	/**
	 * drawXLabels reads one entry more than values holds, so grades must carry values.size() + 1
	 * labels.
	 */
	private List<String> grades = new ArrayList<String>();
	/**
	 * Read only when values holds two boundaries.
	 */
	private boolean isVFAL = false;// 是否为内脏脂肪等级(Visceral fat level)
	/**
	 * Read only when values holds one boundary; zero switches to a range of 0.6 to 1.4 times that
	 * boundary.
	 */
	private float index = 0;// 理想值,非0时以其0.8~1.2倍作为单分段时的范围
	/**
	 * Compared against the parsed boundary numbers, so it must be in the same units as the strings
	 * in values.
	 */
	private float value = 0.15f;// 当前测量值

	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CustomProgressbar(Context context) {
		super(context);
		initVerticalLinePaint();
	}

	public CustomProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVerticalLinePaint();
	}

	public CustomProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVerticalLinePaint();
	}

	public CustomProgressbar(Context context, AttributeSet attrs, int defStyle,
			int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		initVerticalLinePaint();
	}

	/**
	 * Called by every constructor; ticks are 2 px gray strokes dashed 3 px on and 3 px off, with a
	 * dash phase of 1.
	 */
	private void initVerticalLinePaint() {
		mVerticalLinePaint.reset();
		mVerticalLinePaint.setColor(Color.GRAY);
		mVerticalLinePaint.setStrokeWidth(2);
		mVerticalLinePaint.setStyle(Paint.Style.STROKE);
		mVerticalLinePaint.setAntiAlias(true);
		mVerticalLinePaint.setPathEffect(new DashPathEffect(new float[] { 3, 3,
				3, 3 }, 1));
	}

	public List<String> getValues() {
		return values;
	}

	/**
	 * Stored by reference without a redraw; its size picks the branch in all three drawing steps,
	 * and each entry must parse as a number in setBitmapLocation.
	 */
	public void setValues(List<String> values) {
		this.values = values;
	}

	public List<String> getGrades() {
		return grades;
	}

	public void setVFAL(boolean b) {
		isVFAL = b;
	}

	public boolean isVFAL() {
		return isVFAL;
	}

	public void setIndex(float index) {
		this.index = index;
	}

	public float getIndex() {
		return index;
	}

	public void setGrades(List<String> grades) {
		this.grades = grades;

	}

	/**
	 * Only this setter calls invalidate, so calling it after setValues, setGrades, setIndex or
	 * setVFAL redraws with their new state as well.
	 */
	public void setValue(float value) {
		this.value = value;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		initRect(canvas);
		drawColorBar(canvas);
		drawXLabels(canvas);
		setBitmapLocation(canvas);
	}

	/**
	 * For a 226 × 80 px view the content rectangle is (13, 12, 213, 68) and the clip spans x 5 to
	 * 226 and y 0 to 128, reaching 60 px below the content bottom.
	 */
	private void initRect(Canvas canvas) {
		mContentRect.set(mOffSetLeft, mOffSetTop, getWidth() - mOffSetRight,
				getHeight() - mOffSetBottom);
		canvas.clipRect(mContentRect.left - 8, 0, mContentRect.right + 13,
				mContentRect.bottom + 60);
	}

	/**
	 * 画颜色条
	 *
	 * @param canvas
	 */
	private void drawColorBar(Canvas canvas) {
		// A 14 px stroke gives the bar its thickness; every band runs along the vertical center
		// getHeight() / 2.
		mPaint.setStrokeWidth(14);

		// Each branch splits the content width into values.size() + 1 equal bands and stores the
		// cuts; a band stops 5 px before a cut and the next starts 5 px after it, leaving a 10 px
		// gap. Cuts are fractions of the width measured from x = 0: with width 200 and three
		// values, xPos0 = 50, xPos1 = 100 and xPos2 = 150.
		if (values.size() == 1) {
			mPaint.setColor(colorBlue);
			xPos0 = (mContentRect.right - mContentRect.left) / 2;
			canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorGreen);
			canvas.drawLine(xPos0 + 5, getHeight() / 2, mContentRect.right,
					getHeight() / 2, mPaint);
		} else if (values.size() == 2) {
			// With two boundaries isVFAL swaps the blue, green, yellow sequence for green, yellow,
			// red.
			if (isVFAL) {
				mPaint.setColor(colorGreen);
				xPos0 = (mContentRect.right - mContentRect.left) / 3;
				canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5,
						getHeight() / 2, mPaint);

				mPaint.setColor(colorYellow);
				xPos1 = (mContentRect.right - mContentRect.left) * 2 / 3;
				canvas.drawLine(xPos0 + 5, getHeight() / 2, xPos1 - 5,
						getHeight() / 2, mPaint);

				mPaint.setColor(colorRed);
				canvas.drawLine(xPos1 + 5, getHeight() / 2, mContentRect.right,
						getHeight() / 2, mPaint);
			} else {
				mPaint.setColor(colorBlue);
				xPos0 = (mContentRect.right - mContentRect.left) / 3;
				canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5,
						getHeight() / 2, mPaint);

				mPaint.setColor(colorGreen);
				xPos1 = (mContentRect.right - mContentRect.left) * 2 / 3;
				canvas.drawLine(xPos0 + 5, getHeight() / 2, xPos1 - 5,
						getHeight() / 2, mPaint);

				mPaint.setColor(colorYellow);
				canvas.drawLine(xPos1 + 5, getHeight() / 2, mContentRect.right,
						getHeight() / 2, mPaint);
			}
		} else if (values.size() == 3) {
			mPaint.setColor(colorBlue);
			xPos0 = (mContentRect.right - mContentRect.left) / 4;
			canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorGreen);
			xPos1 = (mContentRect.right - mContentRect.left) / 2;
			canvas.drawLine(xPos0 + 5, getHeight() / 2, xPos1 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorYellow);
			xPos2 = (mContentRect.right - mContentRect.left) * 3 / 4;
			canvas.drawLine(xPos1 + 5, getHeight() / 2, xPos2 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorRed);
			canvas.drawLine(xPos2 + 5, getHeight() / 2, mContentRect.right,
					getHeight() / 2, mPaint);
		} else if (values.size() == 4) {
			mPaint.setColor(colorBlue);
			xPos0 = (mContentRect.right - mContentRect.left) / 5;
			canvas.drawLine(mContentRect.left, getHeight() / 2, xPos0 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorGreen);
			xPos1 = (mContentRect.right - mContentRect.left) * 2 / 5;
			canvas.drawLine(xPos0 + 5, getHeight() / 2, xPos1 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorYellow);
			xPos2 = (mContentRect.right - mContentRect.left) * 3 / 5;
			canvas.drawLine(xPos1 + 5, getHeight() / 2, xPos2 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorRed);
			xPos3 = (mContentRect.right - mContentRect.left) * 4 / 5;
			canvas.drawLine(xPos2 + 5, getHeight() / 2, xPos3 - 5,
					getHeight() / 2, mPaint);

			mPaint.setColor(colorDeepRed);
			canvas.drawLine(xPos3 + 5, getHeight() / 2, mContentRect.right,
					getHeight() / 2, mPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		// mColorLineLen stays zero until drawXLabels has run, so on the first pass desiredWidth is
		// the padding alone.
		int desiredWidth = getPaddingLeft() + getPaddingRight()
				+ (int) mColorLineLen;
		if (widthMode == MeasureSpec.AT_MOST) {
			Math.min(widthSize, desiredWidth);
		}

		int desiredHeight = getPaddingTop()
				+ getPaddingBottom()
				+ (int) (mContentRect.top - mContentRect.bottom) + getHeight(); // view的期望高度
		if (heightMode == MeasureSpec.AT_MOST) {
			Math.min(heightSize, desiredHeight);
		}
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 画底部X轴上的数值
	 *
	 * @param canvas
	 */
	private void drawXLabels(Canvas canvas) {

		// Saved on each draw; the last grade label is centered between the final cut and this
		// length.
		mColorLineLen = (mContentRect.right - mContentRect.left);

		textPaint.setColor(Color.parseColor("#596463"));
		textPaint.setStrokeWidth(3);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(Tools.dip2px(getContext(), 9));
		// 等级文字与数值文字的纵坐标,固定尺寸
		float gradeY = Tools.dip2px(getContext(), 54);
		float valueY = Tools.dip2px(getContext(), 14);
		// One path serves every tick in a branch, so each drawPath call repaints the ticks added
		// earlier along with the new one.
		Path path = new Path();
		path.reset();

		// Grade labels go at the middle of each band and value labels at the cuts: with one value
		// and width 200, grade 0 is drawn at x 50, the value at 100 and grade 1 at 150.
		if (values.size() == 1) {
			// 第一段
			// 等级文字画在该段的中央
			canvas.drawText(grades.get(0), xPos0 / 2, gradeY, textPaint);
			// The tick spans 18 px above to 18 px below the bar's center line, 36 px in all.
			path.moveTo(xPos0, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos0, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(0), xPos0, valueY, textPaint);
			// 第二段
			canvas.drawText(grades.get(1), (mColorLineLen - xPos0) / 2 + xPos0,
					gradeY, textPaint);
		} else if (values.size() == 2) {
			// 第一段
			canvas.drawText(grades.get(0), xPos0 / 2, gradeY, textPaint);
			path.moveTo(xPos0, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos0, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(0), xPos0, valueY, textPaint);
			// 第二段
			canvas.drawText(grades.get(1), (xPos1 - xPos0) / 2 + xPos0, gradeY,
					textPaint);

			path.moveTo(xPos1, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos1, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(1), xPos1, valueY, textPaint);
			// The final grade sits past the last cut, so grades.get(2) is needed with two values.
			canvas.drawText(grades.get(2), (mColorLineLen - xPos1) / 2 + xPos1,
					gradeY, textPaint);
		} else if (values.size() == 3) {
			// 第一段
			canvas.drawText(grades.get(0), xPos0 / 2, gradeY, textPaint);
			path.moveTo(xPos0, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos0, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(0), xPos0, valueY, textPaint);
			// 第二段
			canvas.drawText(grades.get(1), (xPos1 - xPos0) / 2 + xPos0, gradeY,
					textPaint);

			path.moveTo(xPos1, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos1, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(1), xPos1, valueY, textPaint);
			canvas.drawText(grades.get(2), (xPos2 - xPos1) / 2 + xPos1, gradeY,
					textPaint);

			// 第三段
			path.moveTo(xPos2, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos2, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(2), xPos2, valueY, textPaint);
			canvas.drawText(grades.get(3), (mColorLineLen - xPos2) / 2 + xPos2,
					gradeY, textPaint);
		} else if (values.size() == 4) {
			// 第一段
			canvas.drawText(grades.get(0), xPos0 / 2, gradeY, textPaint);
			path.moveTo(xPos0, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos0, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(0), xPos0, valueY, textPaint);
			// 第二段
			canvas.drawText(grades.get(1), (xPos1 - xPos0) / 2 + xPos0, gradeY,
					textPaint);

			path.moveTo(xPos1, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos1, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(1), xPos1, valueY, textPaint);
			canvas.drawText(grades.get(2), (xPos2 - xPos1) / 2 + xPos1, gradeY,
					textPaint);

			// 第三段
			path.moveTo(xPos2, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos2, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(2), xPos2, valueY, textPaint);
			canvas.drawText(grades.get(3), (xPos3 - xPos2) / 2 + xPos2, gradeY,
					textPaint);

			// 第四段
			path.moveTo(xPos3, getHeight() / 2 - 18);// 分隔虚线的起点
			path.lineTo(xPos3, getHeight() / 2 + 18);
			canvas.drawPath(path, mVerticalLinePaint);
			canvas.drawText(values.get(3), xPos3, valueY, textPaint);
			canvas.drawText(grades.get(4), (mColorLineLen - xPos3) / 2 + xPos3,
					gradeY, textPaint);
		}
	}

	/**
	 * 根据value在颜色条上画出笑脸图标
	 *
	 * @param canvas
	 */
	private void setBitmapLocation(Canvas canvas) {

		// 将values中的string转化为浮点数
		float[] floatValues = new float[values.size()];
		// With a dot only the integer part and the first decimal digit are kept, so "18.56"
		// becomes 18.5, and at least one character must follow the dot. Without a dot every
		// non-digit is stripped, so "24kg" becomes 24 and a leading minus sign is dropped as well.
		for (int i = 0; i < values.size(); i++) {
			if (values.get(i).contains(".")) {
				String[] parts = values.get(i).split("\\.");
				LogUtil.e("------aa0--" + parts[0] + "----aa1--" + parts[1]);
				floatValues[i] = Float.parseFloat(parts[0] + "." + parts[1].substring(0, 1));
			} else {
				// 去掉非数字字符
				String regEx = "[^0-9]";
				Pattern p = Pattern.compile(regEx);
				String digits = p.matcher(values.get(i)).replaceAll("").trim();
				floatValues[i] = Float.parseFloat(digits);
			}
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		int bitmapHeight = opts.outHeight;
		int bitmapWidth = opts.outWidth;
		System.out.println("图片真实高度" + bitmapHeight + "宽度" + bitmapWidth);
		int scaleX = bitmapHeight <= bitmapWidth ? bitmapHeight : bitmapWidth; // 比较长和宽，取较小值
		// inSampleSize ends up as the smaller side divided by 100, or 1 when that is zero or less:
		// sides 250 and 180 give 1, and 460 and 320 give 3.
		scaleX = scaleX / 100;
		opts.inSampleSize = scaleX <= 0 ? 1 : scaleX; // 根据图片大小计算出缩放比例
		opts.inJustDecodeBounds = false;
		// Decoded on each draw; its width and height drive the centering and clamping below.
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.mipmap.smiling_face, opts);

		if (values.size() == 1) {
			// 计算出图标位置
			// 我的区间[a,b],对方理想值x,一刻度 0.2的x,那么0.8x,1.2倍的x的范围, 然后此范围与左右颜色指示条的范围的比值应该相等
			float xPos = 0F;
			// Above the boundary the value maps from [v0, myEnd] onto [xPos0, right]; below it,
			// from [myStart, v0] onto [left, xPos0]. The result moves 5 px off the gap and left by
			// half the icon width. Example: index 20, v0 22, value 21, left 13, xPos0 100 and an
			// icon 40 wide give myStart 16 and x = 5 × 87 / 6 + 13 − 5 − 20 = 60.5.
			if (index != 0) { // 以index为基准确定范围
				float myStart = index * 0.8f;//最左边的点
				float myEnd = index * 1.2f;//最右边的点
				if (value >= floatValues[0]) {
					// The pinned position x = right − icon width keeps the whole icon inside the
					// content.
					if (value > myEnd) { //过分大的就定死了
						xPos = mContentRect.right - bm.getWidth();
					} else {
						xPos = (value - floatValues[0]) * (mContentRect.right - xPos0)
								/ (myEnd - floatValues[0]) + xPos0 + 5 - bm.getWidth() / 2;
						if (xPos > mContentRect.right - bm.getWidth()) {
							xPos = mContentRect.right - bm.getWidth();
						}
					}
				} else {
					if (value < myStart) {  //过分小的就定死了，
						xPos = mContentRect.left;
					} else {
						xPos = (value - myStart) * (xPos0 - mContentRect.left)
								/ (floatValues[0] - myStart) + mContentRect.left
								- 5 - bm.getWidth() / 2;
						if (xPos < mContentRect.left) { //太小的就定死了
							xPos = mContentRect.left;
						}
					}
				}
			} else {//否则，index = 0
				// Here the range comes from the boundary itself: v0 of 30 gives 18 to 42.
				float myStart = floatValues[0] * 0.6f;
				float myEnd = floatValues[0] * 1.4f;
				if (value >= floatValues[0]) {
					if (value > myEnd) { //过分大的就定死了
						xPos = mContentRect.right - bm.getWidth();
					} else {
						xPos = (value - floatValues[0]) * (mContentRect.right - xPos0)
								/ (myEnd - floatValues[0]) + xPos0 + 5 - bm.getWidth() / 2;
						if (xPos > mContentRect.right - bm.getWidth()) {
							xPos = mContentRect.right - bm.getWidth();
						}
					}
				} else {
					if (value < myStart) {  //过分小的就定死了
						xPos = mContentRect.left;
					} else {
						xPos = (value - myStart) * (xPos0 - mContentRect.left)
								/ (floatValues[0] - myStart) + mContentRect.left
								- 5 - bm.getWidth() / 2;
						if (xPos < mContentRect.left) { //太小了就定死
							xPos = mContentRect.left;
						}
					}
				}
			}

			canvas.drawBitmap(bm, xPos, getHeight() / 2
					- bm.getHeight() / 2, null);
		} else if (values.size() == 2) {
			// 公式：（v-v0）*(pos1-pos0)/(v1-v0)+pos0==x（x为图标左坐标）
			float xPos = (value - floatValues[0]) * (xPos1 - xPos0)
					/ (floatValues[1] - floatValues[0]) + xPos0;

			// Two boundaries use a single linear map from [v0, v1] onto [xPos0, xPos1] for every
			// value, with no half-width offset. With xPos0 66.7, xPos1 133.3, v0 18.5 and v1 24, a
			// value of 21.25 lands at 100.
			if (xPos > mContentRect.right - bm.getWidth()) {
				xPos = mContentRect.right - bm.getWidth();
			} else if (xPos < mContentRect.left) {
				xPos = mContentRect.left;
			}

			canvas.drawBitmap(bm, xPos, getHeight() / 2 - bm.getHeight() / 2,
					null);
		} else if (values.size() == 3) {
			float xPos = 0f;
			// Branches test from the highest boundary down, so floatValues must ascend for each
			// value to reach its own band. Values at or above v2 extrapolate with the slope of the
			// v1–v2 band, starting from xPos2. Values below v0 extrapolate with the v0–v1 slope
			// and subtract 5 instead of adding it.
			if (value >= floatValues[2]) {
				// 公式：（v-v2）*(pos2-pos1)/(v2-v1)+pos2==x
				xPos = (value - floatValues[2]) * (xPos2 - xPos1)
						/ (floatValues[2] - floatValues[1]) + xPos2 + 5
						- bm.getWidth() / 2;
				if (xPos > mContentRect.right - bm.getWidth()) {
					// Past the right limit the icon is drawn pinned to the edge and the method
					// returns, skipping the shared draw below.
					canvas.drawBitmap(bm, mContentRect.right - bm.getWidth(),
							getHeight() / 2 - bm.getHeight() / 2, null);
					return;
				}
			} else if (value >= floatValues[1]) {
				// 公式：（v-v1）*(pos2-pos1)/(v2-v1)+pos1==x
				xPos = (value - floatValues[1]) * (xPos2 - xPos1)
						/ (floatValues[2] - floatValues[1]) + xPos1 + 5
						- bm.getWidth() / 2;
			} else if (value >= floatValues[0]) {
				// 公式：（v-v0）*(pos1-pos0)/(v1-v0)+pos0==x
				xPos = (value - floatValues[0]) * (xPos1 - xPos0)
						/ (floatValues[1] - floatValues[0]) + xPos0 + 5
						- bm.getWidth() / 2;
			} else {
				// 公式：（v-v0）*(pos1-pos0)/(v1-v0)+pos0==x
				xPos = (value - floatValues[0]) * (xPos1 - xPos0)
						/ (floatValues[1] - floatValues[0]) + xPos0 - 5
						- bm.getWidth() / 2;
				// Only the two outermost branches clamp; the middle bands draw at the computed x.
				if (xPos < mContentRect.left) {
					xPos = mContentRect.left;
				}
			}
			canvas.drawBitmap(bm, xPos, getHeight() / 2 - bm.getHeight() / 2,
					null);
		} else if (values.size() == 4) {
			float xPos = 0f;
			// Same scheme as three boundaries with one more band; above v3 the slope of the v2–v3
			// band is reused from xPos3.
			if (value >= floatValues[3]) {
				// 公式：（v-v3）*(pos3-pos2)/(v3-v2)+pos3==x（x为图标左坐标）
				xPos = (value - floatValues[3]) * (xPos3 - xPos2)
						/ (floatValues[3] - floatValues[2]) + xPos3 + 5
						- bm.getWidth() / 2;
				if (xPos > mContentRect.right - bm.getWidth()) {
					canvas.drawBitmap(bm, mContentRect.right - bm.getWidth(),
							getHeight() / 2 - bm.getHeight() / 2, null);
					return;
				}
			} else if (value >= floatValues[2]) {
				// 公式：（v-v2）*(pos3-pos2)/(v3-v2)+pos2==x
				xPos = (value - floatValues[2]) * (xPos3 - xPos2)
						/ (floatValues[3] - floatValues[2]) + xPos2 + 5
						- bm.getWidth() / 2;
			} else if (value >= floatValues[1]) {
				// 公式：（v-v1）*(pos2-pos1)/(v2-v1)+pos1==x
				xPos = (value - floatValues[1]) * (xPos2 - xPos1)
						/ (floatValues[2] - floatValues[1]) + xPos1 + 5
						- bm.getWidth() / 2;
			} else if (value >= floatValues[0]) {
				// 公式：（v-v0）*(pos1-pos0)/(v1-v0)+pos0==x
				xPos = (value - floatValues[0]) * (xPos1 - xPos0)
						/ (floatValues[1] - floatValues[0]) + xPos0 + 5
						- bm.getWidth() / 2;
			} else {
				// 公式：（v-v0）*(pos1-pos0)/(v1-v0)+pos0==x
				xPos = (value - floatValues[0]) * (xPos1 - xPos0)
						/ (floatValues[1] - floatValues[0]) + xPos0 - 5
						- bm.getWidth() / 2;
				if (xPos < mContentRect.left) {
					xPos = mContentRect.left;
				}
			}
			// Every branch that did not return draws here, with the icon centered vertically on
			// the bar.
			canvas.drawBitmap(bm, xPos, getHeight() / 2 - bm.getHeight() / 2,
					null);
		}
	}
}
