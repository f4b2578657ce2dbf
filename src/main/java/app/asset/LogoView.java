/*
 * Draws an animated logo inside a 108 by 108 unit box scaled to fit the view, driven by the
 * progress field, which an animator from SplashStep moves from 0 to 1150. Each phase maps a window
 * of progress to 0..1 with clampedProgress: a rounded square grows and fades in, nine white dots
 * pop in one after another, a half-disc slides up behind a clip line, then five short strokes are
 * drawn out. The two paints and the rect are shared across every shape, so each phase sets colour
 * and alpha before drawing.
 */
package app.asset;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.syveza.inqilab.SplashActivity;

public final class LogoView extends View {
        /**
         * Left, top, right and bottom of each dot in the 108-unit box; the last entry is a wide
         * bar under the eight small dots.
         */
        public static final float[][] DOT_RECTS = {
            {29.88f, 43f, 39.96f, 51.4f}, {42.2f, 43f, 52.28f, 51.4f},
            {54.52f, 43f, 64.6f, 51.4f}, {66.84f, 43f, 76.92f, 51.4f},
            {29.88f, 54.2f, 39.96f, 62.6f}, {42.2f, 54.2f, 52.28f, 62.6f},
            {54.52f, 54.2f, 64.6f, 62.6f}, {66.84f, 54.2f, 76.92f, 62.6f},
            {36.04f, 65.4f, 71.88f, 73.24f},
        };
        /**
         * Start x, start y, end x, end y of each stroke; lines grow from the first point toward
         * the second.
         */
        public static final float[][] STROKE_POINTS = {
            {38.27f, 33.2f, 32.86f, 31.75f}, {43.52f, 24.96f, 39.92f, 20.67f},
            {53.96f, 21.16f, 53.96f, 15.56f}, {64.4f, 24.96f, 68.0f, 20.67f},
            {69.65f, 33.2f, 75.06f, 31.75f},
        };

        public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF rect = new RectF();
        public ValueAnimator animator;
        public float progress = 0f;

        public LogoView(SplashActivity context) {
            super(context);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeWidth(3.14f);
            strokePaint.setColor(0xFFF5B800);
        }

        public final float clampedProgress(float start, float duration) {
            float value = (progress - start) / duration;
            // Maps progress onto 0..1 for a phase; with progress 270, start 180 and duration 220
            // the result is 90/220, about 0.41.
            return Math.max(0f, Math.min(1f, value));
        }

        @Override
        public final void onDetachedFromWindow() {
            // Cancelled here so the animator stops updating this view once it leaves the window.
            if (animator != null) animator.cancel();
            super.onDetachedFromWindow();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            // Fits the 108-unit box to the shorter side; a 540 by 300 view gives scale 300/108,
            // about 2.78, and a horizontal offset of (540 - 300) / 2 = 120.
            float scale = Math.min(getWidth(), getHeight()) / 108f;
            canvas.save();
            canvas.translate((getWidth() - 108f * scale) / 2f, (getHeight() - 108f * scale) / 2f);
            canvas.scale(scale, scale);

            float square = clampedProgress(0f, 380f);
            if (square <= 0f) {
                // The early return still restores so the save above stays balanced.
                canvas.restore();
                return;
            }

            float inverse = square - 1f;
            // Easing is 0 at square 0 and 1 at square 1 but overshoots in between: at 0.8, inverse
            // is -0.2 and eased is 1 - 0.02 + 0.06 = 1.04.
            float eased = 1f + inverse * inverse * inverse * 2.5f + inverse * inverse * 1.5f;
            float squareScale = 0.82f + 0.18f * eased;
            canvas.save();
            canvas.scale(squareScale, squareScale, 54f, 54f);
            fillPaint.setColor(0xFF0E9F6E);
            // Full opacity is reached once square is 0.625 or more, because 0.625 times 1.6 is 1.
            float alphaInverse = 1f - Math.min(1f, square * 1.6f);
            fillPaint.setAlpha((int) (255f * (1f - alphaInverse * alphaInverse * alphaInverse)));
            rect.set(0f, 0f, 108f, 108f);
            canvas.drawRoundRect(rect, 26f, 26f, fillPaint);
            canvas.restore();

            fillPaint.setColor(Color.WHITE);
            for (int index = 0; index < DOT_RECTS.length; index++) {
                float[] dot = DOT_RECTS[index];
                // Dot starts are staggered by 35, so the last dot runs from 460 to 680.
                float dotProgress = clampedProgress(180f + index * 35f, 220f);
                if (dotProgress <= 0f) continue;

                float dotInverse = dotProgress - 1f;
                float dotEased = 1f + dotInverse * dotInverse * dotInverse * 2.5f + dotInverse * dotInverse * 1.5f;
                float centerX = (dot[0] + dot[2]) / 2f;
                float centerY = (dot[1] + dot[3]) / 2f;
                float halfWidth = ((dot[2] - dot[0]) / 2f) * dotEased;
                float halfHeight = ((dot[3] - dot[1]) / 2f) * dotEased;
                // A dot becomes fully opaque at half of its progress window.
                fillPaint.setAlpha((int) (255f * Math.min(1f, dotProgress * 2f)));
                rect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                canvas.drawRoundRect(rect, 2.24f, 2.24f, fillPaint);
            }

            float mosqueProgress = clampedProgress(560f, 400f);
            if (mosqueProgress > 0f) {
                fillPaint.setColor(0xFFF5B800);
                fillPaint.setAlpha(255);
                canvas.save();
                // The half-disc's flat edge lies on this clip line (the rect's centre y is (25.08
                // + 49.72) / 2 = 37.4), so while the offset pushes it down, the part below the
                // line is hidden and it appears to rise.
                canvas.clipRect(0f, 0f, 108f, 37.4f);
                float domeInverse = 1f - mosqueProgress;
                float domeEased = 1f - domeInverse * domeInverse * domeInverse;
                // Offset starts at 13 units and eases to 0 as mosqueProgress reaches 1.
                float offset = 13f * (1f - domeEased);
                rect.set(41.64f, 25.080002f + offset, 66.28f, 49.72f + offset);
                canvas.drawArc(rect, 180f, 180f, true, fillPaint);
                canvas.restore();
            }

            for (int index = 0; index < STROKE_POINTS.length; index++) {
                // The last stroke starts at 760 + 4 * 45 = 940 and finishes at 1140, inside the
                // animator's 1150 range.
                float strokeProgress = clampedProgress(760f + index * 45f, 200f);
                float strokeInverse = 1f - strokeProgress;
                float strokeEased = 1f - strokeInverse * strokeInverse * strokeInverse;
                if (strokeEased <= 0f) continue;
                float[] point = STROKE_POINTS[index];
                canvas.drawLine(point[0], point[1],
                        point[0] + (point[2] - point[0]) * strokeEased,
                        point[1] + (point[3] - point[1]) * strokeEased,
                        strokePaint);
            }
            canvas.restore();
        }
    }
