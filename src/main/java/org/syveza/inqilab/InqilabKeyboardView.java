package org.syveza.inqilab;

import app.common.HadithBook;

import app.asset.Candidate;
import app.asset.ImeCallback;
import app.asset.InputMode;
import app.asset.SuggestionTask;
import app.asset.ThemeManager;
import app.asset.TransliterationTables;
import app.asset.BanglaTransliterator;
import app.asset.HadithBooks;

import compat.VibrationEffects;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import content.DrawableLoader;

public class InqilabKeyboardView extends View {

    public InputMode mode = InputMode.BANGLA_PHONETIC;
    // Which popup is showing + selected index. popupIndex == -1 means no selection.
    public String[] popupLabels = null;
    public final ArrayList<RectF> popupRects = new ArrayList<>();
    public int popupIndex = -1;
    public boolean popupDragged = false;
    public float downX;
    public float downY;
    public Candidate pendingKey = null;
    public int shiftState = 0; // 0=off, 1=one-shot, 2=caps
    public ArrayList<List<Candidate>> keyRows;
    public final RectF tempRect = new RectF();
    public final Paint keyPaint;
    public final Paint keyPressedPaint;
    public final Paint specialKeyPaint;
    public final Paint specialKeyPressedPaint;
    public final Paint enterKeyPaint;
    public final Paint enterKeyPressedPaint;
    public final Paint keyShadowPaint;
    public final Paint keyBorderPaint;
    public final Paint labelPaint;
    public final Paint hintPaint;
    public final Paint specialLabelPaint;
    public final Paint actionLabelPaint;
    public final Paint popupShadowPaint;
    public final Paint popupBorderPaint;
    public final Paint popupTextPaint;
    public final Paint popupHighlightPaint;
    public final Drawable backspaceIcon;
    public final Drawable shiftIcon;
    public final Drawable capsIcon;
    public final Drawable enterIcon;
    public final Drawable languageIcon;
    public final Vibrator vibrator;
    public Candidate pressedKey = null;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public boolean keyConsumed = false;
    public long lastShiftTapTime = 0L;

    public float swipeStartX = 0f;
    public boolean spaceLongPress = false;
    public final SuggestionTask pressRunnable = new SuggestionTask(this, 0);
    public final SuggestionTask repeatRunnable = new SuggestionTask(this, 1);
    public ImeCallback listener;
    public int activePointerId = -1;
    public float touchX;
    public float touchY;
    public boolean hapticEnabled = false;
    public boolean soundEnabled = false;
    public boolean previewEnabled = true;
    public long longPressDelay = 400L;
    private static final long VIBRATE_MS = 16;
    public boolean swipeFired = false;

    public InqilabKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        keyPaint = new Paint(1);
        keyPaint.setColor(ThemeManager.resolveColor(R.color.key_background));
        keyPressedPaint = new Paint(1);
        keyPressedPaint.setColor(ThemeManager.resolveColor(R.color.key_pressed));
        specialKeyPaint = new Paint(1);
        specialKeyPaint.setColor(ThemeManager.resolveColor(R.color.key_special));
        specialKeyPressedPaint = new Paint(1);
        specialKeyPressedPaint.setColor(ThemeManager.resolveColor(R.color.key_special_pressed));
        enterKeyPaint = new Paint(1);
        enterKeyPaint.setColor(ThemeManager.resolveColor(R.color.key_enter));
        enterKeyPressedPaint = new Paint(1);
        enterKeyPressedPaint.setColor(ThemeManager.resolveColor(R.color.key_enter_pressed));
        keyShadowPaint = new Paint(1);
        keyShadowPaint.setColor(ThemeManager.resolveColor(R.color.key_shadow));
        keyBorderPaint = new Paint(1);
        keyBorderPaint.setStyle(Paint.Style.STROKE);
        keyBorderPaint.setStrokeWidth(1.0f);
        keyBorderPaint.setColor(ThemeManager.resolveColor(R.color.key_border));
        labelPaint = new Paint(1);
        labelPaint.setColor(ThemeManager.resolveColor(R.color.item_text));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 0));
        hintPaint = new Paint(1);
        hintPaint.setColor(ThemeManager.resolveColor(R.color.key_hint));
        hintPaint.setTextAlign(Paint.Align.RIGHT);
        specialLabelPaint = new Paint(1);
        specialLabelPaint.setColor(ThemeManager.resolveColor(R.color.key_special_text));
        specialLabelPaint.setTextAlign(Paint.Align.CENTER);
        actionLabelPaint = new Paint(1);
        actionLabelPaint.setColor(ThemeManager.contrastingTextColor());
        actionLabelPaint.setTextAlign(Paint.Align.CENTER);
        popupShadowPaint = new Paint(1);
        popupShadowPaint.setColor(ThemeManager.resolveColor(R.color.popup_bg));
        popupShadowPaint.setShadowLayer(8.0f, 0.0f, 4.0f, Color.argb(120, 0, 0, 0));
        popupBorderPaint = new Paint(1);
        popupBorderPaint.setStyle(Paint.Style.STROKE);
        popupBorderPaint.setStrokeWidth(1.5f);
        popupBorderPaint.setColor(ThemeManager.resolveColor(R.color.popup_border));
        popupTextPaint = new Paint(1);
        popupTextPaint.setColor(ThemeManager.resolveColor(R.color.item_text));
        popupTextPaint.setTextAlign(Paint.Align.CENTER);
        popupHighlightPaint = new Paint(1);
        popupHighlightPaint.setColor(ThemeManager.resolveColor(R.color.popup_border));
        backspaceIcon = DrawableLoader.getDrawable(context, R.drawable.ic_backspace);
        shiftIcon = DrawableLoader.getDrawable(context, R.drawable.ic_shift);
        capsIcon = DrawableLoader.getDrawable(context, R.drawable.ic_caps);
        enterIcon = DrawableLoader.getDrawable(context, R.drawable.ic_enter);
        languageIcon = DrawableLoader.getDrawable(context, R.drawable.ic_language);
        buildKeyRows();
    }

    public final boolean dispatchKey() {
        if (popupLabels == null) {
            return false;
        }
        String string = (popupIndex >= 0 && popupIndex < popupLabels.length) ? popupLabels[popupIndex] : null;
        popupLabels = null;
        popupRects.clear();
        popupIndex = -1;
        Candidate candidate = pendingKey;
        pendingKey = null;
        ImeCallback callback = listener;
        if (callback != null) {
            InputMode mode = InputMode.BANGLA_FIXED;
            if (string != null) {
                InqilabIME callback2 = (InqilabIME) callback;
                InputConnection ic = callback2.getCurrentInputConnection();
                if (ic != null) {
                    if (callback2.selecting) {
                        callback2.selectionBuffer.append(string);
                        callback2.selectedCandidate = null;
                        callback2.updateTranslateSuggestions();
                    } else {
                        callback2.commitPending(ic);
                        ic.commitText(string, 1);
                        if (callback2.keyboard.getShiftState() == 1) {
                            callback2.keyboard.setShiftState(0);
                        }
                        if (callback2.keyboard.getMode() == mode && callback2.predictionEnabled) {
                            callback2.updateWordSuggestions(ic);
                        } else {
                            callback2.resetSuggestions();
                        }
                    }
                }
            } else if (candidate != null) {
                String string2 = candidate.text;
                InqilabIME callback3 = (InqilabIME) callback;
                int key = candidate.type;
                System.nanoTime();
                InputConnection ic = callback3.getCurrentInputConnection();
                if (ic != null) {
                    if (callback3.selecting && key != -1 && key != -5 && key != -6 && key != -7) {
                        StringBuilder sb = callback3.selectionBuffer;
                        if (key == -2) {
                            if (sb.length() > 0) {
                                sb.deleteCharAt(sb.length() - 1);
                            }
                            callback3.selectedCandidate = null;
                            callback3.updateTranslateSuggestions();
                        } else if (key == -3) {
                            sb.append(' ');
                            callback3.selectedCandidate = null;
                            callback3.updateTranslateSuggestions();
                        } else if (key == -4) {
                            callback3.insertSelectedCandidate();
                        } else {
                            if (key >= 0) {
                                String string3 = callback3.keyboard.getMode() == InputMode.BANGLA_PHONETIC && key == 46 ? "\u0964" : string2;
                                sb.append(string3);
                                if (callback3.keyboard.getShiftState() == 1) {
                                    callback3.keyboard.setShiftState(0);
                                }
                            }
                            callback3.selectedCandidate = null;
                            callback3.updateTranslateSuggestions();
                        }
                    } else if (callback3.panelOpen && key != -1 && key != -5 && key != -6 && key != -7) {
                        StringBuilder sb2 = callback3.numberInput;
                        if (key == -2) {
                            if (sb2.length() <= 0) {
                                callback3.resetNumberInput();
                                invalidate();
                                return true;
                            }
                            sb2.deleteCharAt(sb2.length() - 1);
                        } else {
                            if (key == -4) {
                                if (callback3.parseNumberInput() != null) {
                                    callback3.insertVerseTranslation();
                                }
                                invalidate();
                                return true;
                            }
                            if (key == -3) {
                                sb2.append(' ');
                            } else if (string2 != null && !string2.isEmpty() && key >= 0) {
                                sb2.append(key == 46 && callback3.keyboard.getMode() == InputMode.BANGLA_PHONETIC ? "." : string2);
                                if (callback3.keyboard.getShiftState() == 1) {
                                    callback3.keyboard.setShiftState(0);
                                }
                            }
                        }
                        String query = sb2.toString();
                        HadithBook matchedBook = null;
                        // A leading book name selects that book and is removed from the query
                        if (query != null) {
                            String normalized = query.toLowerCase().replace(" ", "");
                            HadithBook[] books = HadithBooks.BOOKS;
                            search:
                            for (int i = 0; i < 8; i++) {
                                HadithBook book = books[i];
                                for (String alias : book.aliases) {
                                    if (normalized.startsWith(alias.replace(" ", "").toLowerCase())) {
                                        matchedBook = book;
                                        break search;
                                    }
                                }
                            }
                        }
                        if (matchedBook != null) {
                            String rest = sb2.toString().replaceFirst("^\\S+\\s*", "");
                            if (!rest.equals(sb2.toString())) {
                                callback3.currentHadithBook = matchedBook;
                                sb2.setLength(0);
                                sb2.append(rest);
                            }
                        }
                        callback3.updateHadithSuggestions();
                    } else if (callback3.symbolPanelActive && key != -1 && key != -5 && key != -6 && key != -7) {
                        StringBuilder sb3 = callback3.symbolInput;
                        if (key == -2) {
                            if (sb3.length() <= 0) {
                                callback3.resetSymbolMode();
                            } else {
                                sb3.deleteCharAt(sb3.length() - 1);
                                callback3.updateQuranSuggestions();
                            }
                        } else if (key == -4) {
                            String verseRef = callback3.parseVerseRef();
                            if (verseRef != null) {
                                callback3.lookupQuran(verseRef);
                            }
                        } else {
                            if (string2 != null && string2.length() == 1) {
                                char charAt = string2.charAt(0);
                                // Bengali digits become ASCII digits
                                if (charAt >= 2534 && charAt <= 2543) {
                                    charAt = (char) ((charAt - 2534) + 48);
                                }
                                boolean hasColon = sb3.indexOf(":") >= 0;
                                if (charAt == '.' || charAt == '/' || charAt == ' ' || (charAt == '-' && !hasColon)) {
                                    charAt = ':';
                                }
                                char lastChar = sb3.length() > 0 ? sb3.charAt(sb3.length() - 1) : '\u0000';
                                boolean isLastDigit = lastChar >= '0' && lastChar <= '9';
                                if ((charAt >= '0' && charAt <= '9') || (charAt == ':' && !hasColon && isLastDigit) || (charAt == '-' && hasColon && sb3.indexOf("-") < 0 && isLastDigit)) {
                                    sb3.append(charAt);
                                }
                            }
                            callback3.updateQuranSuggestions();
                        }
                    } else {
                        if (callback3.clipboardShowing) {
                            callback3.hideClipboardPanel();
                        }
                        StringBuilder englishBuffer = callback3.englishBuffer;
                        StringBuilder romanBuffer = callback3.romanBuffer;
                        switch (key) {
                            case -7:
                                callback3.commitPending(ic);
                                if (callback3.keyboard.getMode() == InputMode.BANGLA_FIXED) {
                                    callback3.keyboard.setMode(InputMode.BANGLA_PHONETIC);
                                } else {
                                    callback3.keyboard.setMode(InputMode.BANGLA_FIXED);
                                }
                                callback3.resetSuggestions();
                                break;
                            case -6:
                                callback3.commitPending(ic);
                                if (callback3.keyboard.getMode() == InputMode.SYMBOLS) {
                                    callback3.keyboard.setMode(callback3.preferredMode);
                                    callback3.updateAutoShift();
                                } else {
                                    callback3.preferredMode = callback3.keyboard.getMode();
                                    callback3.keyboard.setMode(InputMode.SYMBOLS);
                                }
                                callback3.resetSuggestions();
                                break;
                            case -5: {
                                callback3.commitPending(ic);
                                InputMode current = callback3.keyboard.getMode();
                                if (current == InputMode.BANGLA_PHONETIC) {
                                    callback3.switchMode(InputMode.BANGLA_FIXED);
                                } else if (current == InputMode.BANGLA_FIXED) {
                                    callback3.switchMode(InputMode.ENGLISH);
                                } else {
                                    callback3.switchMode(InputMode.BANGLA_PHONETIC);
                                }
                                break;
                            }
                            case -4: {
                                callback3.commitPending(ic);
                                EditorInfo editorInfo = callback3.getCurrentInputEditorInfo();
                                if (editorInfo != null) {
                                    int imeOptions = editorInfo.imeOptions;
                                    if ((0x40000000 & imeOptions) == 0) {
                                        int action = imeOptions & 0xff;
                                        if (action != 1 && action != 0) {
                                            ic.performEditorAction(action);
                                            break;
                                        }
                                    }
                                }
                                callback3.sendKeyChar('\n');
                                callback3.updateAutoShift();
                                break;
                            }
                            case -3: {
                                long now = System.currentTimeMillis();
                                boolean isDoubleSpace = now - callback3.lastKeyTime < 400L;
                                callback3.lastKeyTime = now;
                                if (romanBuffer.length() > 0) {
                                    String lastWord = romanBuffer.toString();
                                    String converted;
                                    if (!callback3.pendingRevert || !lastWord.equals(callback3.lastRomanInput) || (converted = callback3.lastCommittedText) == null) {
                                        converted = callback3.bestWordFor(lastWord, BanglaTransliterator.transliterate(lastWord));
                                    }
                                    callback3.clearBuffers();
                                    callback3.commitWord(ic, lastWord, converted, "bn", " ");
                                    if (callback3.tryNextWordSuggest()) {
                                        break;
                                    }
                                } else if (englishBuffer.length() > 0) {
                                    String lastWord = englishBuffer.toString();
                                    callback3.clearBuffers();
                                    callback3.commitWord(ic, lastWord.toLowerCase(), lastWord, "en", " ");
                                    callback3.updateAutoShift();
                                    if (callback3.tryNextWordSuggest()) {
                                        break;
                                    }
                                } else {
                                    // Double space turns the previous space into a full stop
                                    if (isDoubleSpace && callback3.doubleSpaceDari) {
                                        CharSequence before = ic.getTextBeforeCursor(2, 0);
                                        if (before != null && before.length() == 2 && before.charAt(1) == ' ' && !Character.isWhitespace(before.charAt(0)) && before.charAt(0) != '.' && before.charAt(0) != '\u0964') {
                                            ic.deleteSurroundingText(1, 0);
                                            if (callback3.keyboard.getMode() == InputMode.ENGLISH) {
                                                ic.commitText(". ", 1);
                                                callback3.updateAutoShift();
                                            } else {
                                                ic.commitText("\u0964 ", 1);
                                            }
                                            callback3.showQuranSuggestions(ic);
                                            break;
                                        }
                                    }
                                    ic.commitText(" ", 1);
                                }
                                callback3.showQuranSuggestions(ic);
                                break;
                            }
                            case -2:
                                callback3.handleBackspace(ic);
                                break;
                            case -1: {
                                InqilabKeyboardView keyboard = callback3.keyboard;
                                long now = System.currentTimeMillis();
                                int state = keyboard.shiftState;
                                if (state != 2 && now - keyboard.lastShiftTapTime < 450L) {
                                    keyboard.shiftState = 2;
                                } else if (state == 0) {
                                    keyboard.shiftState = 1;
                                } else {
                                    keyboard.shiftState = 0;
                                }
                                keyboard.lastShiftTapTime = now;
                                keyboard.buildKeyRows();
                                keyboard.invalidate();
                                break;
                            }
                            default: {
                                InputMode current = callback3.keyboard.getMode();
                                if (current == InputMode.BANGLA_PHONETIC) {
                                    char c = (char) key;
                                    if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '^' || c == ':' || c == '`' || (c >= '0' && c <= '9')) {
                                        romanBuffer.append(c);
                                        callback3.pendingRevert = false;
                                        callback3.updateBanglaSuggestions(ic);
                                    } else {
                                        callback3.commitPending(ic);
                                        ic.commitText(c == '.' ? "\u0964" : string2, 1);
                                        callback3.previousWord = null;
                                        callback3.showQuranSuggestions(ic);
                                    }
                                    if (callback3.keyboard.getShiftState() == 1) {
                                        callback3.keyboard.setShiftState(0);
                                    }
                                    break;
                                }
                                if (current == InputMode.ENGLISH) {
                                    char c = (char) key;
                                    if (!Character.isLetter(c) && c != '\'' && c != ':' && (c < '0' || c > '9')) {
                                        if (englishBuffer.length() > 0) {
                                            ic.commitText(englishBuffer.toString(), 1);
                                            englishBuffer.setLength(0);
                                        }
                                        ic.commitText(string2, 1);
                                        callback3.showQuranSuggestions(ic);
                                    } else {
                                        englishBuffer.append(c);
                                        callback3.updateEnglishSuggestions(ic);
                                    }
                                    if (callback3.keyboard.getShiftState() == 1) {
                                        callback3.keyboard.setShiftState(0);
                                    }
                                    break;
                                }
                                ic.commitText(string2, 1);
                                if (current != InputMode.SYMBOLS && callback3.keyboard.getShiftState() == 1) {
                                    callback3.keyboard.setShiftState(0);
                                }
                                if (current == InputMode.BANGLA_FIXED && callback3.predictionEnabled) {
                                    callback3.updateWordSuggestions(ic);
                                    break;
                                }
                                callback3.showQuranSuggestions(ic);
                                break;
                            }
                        }
                    }
                }
            }
        }

        invalidate();
        return true;
    }

    public final void layoutKeys() {
        if (keyRows == null || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        int size = keyRows.size();
        float density = getResources().getDisplayMetrics().density;
        float gapX = 2.0f * density;
        float gapY = density * 2.8f;
        float rowHeight = ((float) (getHeight() - (getPaddingTop() + getPaddingBottom()))) / size;
        float y = getPaddingTop();
        for (int i = 0; i < size; i++) {
            List list = (List) keyRows.get(i);
            Iterator it = list.iterator();
            float totalScale = 0.0f;
            while (it.hasNext()) {
                totalScale += ((Candidate) it.next()).scale;
            }
            float rowWidth = getWidth() - (getPaddingLeft() + getPaddingRight());
            float unitWidth = rowWidth / totalScale;
            float x = getPaddingLeft();
            Iterator it2 = list.iterator();
            while (it2.hasNext()) {
                Candidate key = (Candidate) it2.next();
                float keyWidth = unitWidth * key.scale;
                key.bounds.set(x + gapX, y + gapY, (x + keyWidth) - gapX, (y + rowHeight) - gapY);
                x += keyWidth;
            }
            y += rowHeight;
        }
    }

    public final void drawIcon(Canvas canvas, Drawable drawable, RectF rectF, int tint, float sizeDp) {
        if (drawable == null) {
            return;
        }
        int iconSize = (int) (sizeDp * getResources().getDisplayMetrics().density);
        int centerX = (int) rectF.centerX();
        int centerY = (int) rectF.centerY();
        int half = iconSize / 2;
        drawable.setBounds(centerX - half, centerY - half, centerX + half, centerY + half);
        drawable.setTint(tint);
        drawable.draw(canvas);
    }

    public final void releaseKey() {
        handler.removeCallbacks(pressRunnable);
        handler.removeCallbacks(repeatRunnable);
        if (dispatchKey() && pressedKey != null) {
            pressedKey.pinned = false;
            pressedKey = null;
            spaceLongPress = false;
            invalidate();
            return;
        }
        Candidate key = pressedKey;
        if (key != null) {
            key.pinned = false;
            boolean fired = spaceLongPress && swipeFired;
            dispatch:
            {
                if (!keyConsumed && !fired && listener != null) {
                    int code = key.type;
                    String label = key.text;
                    InqilabIME callback = (InqilabIME) listener;
                    System.nanoTime();
                    InputConnection ic = callback.getCurrentInputConnection();
                    if (ic != null) {
                        if (callback.selecting && code != -1 && code != -5 && code != -6 && code != -7) {
                            StringBuilder sb = callback.selectionBuffer;
                            if (code == -2) {
                                if (sb.length() > 0) {
                                    sb.deleteCharAt(sb.length() - 1);
                                }
                                callback.selectedCandidate = null;
                                callback.updateTranslateSuggestions();
                            } else if (code == -3) {
                                sb.append(' ');
                                callback.selectedCandidate = null;
                                callback.updateTranslateSuggestions();
                            } else if (code == -4) {
                                callback.insertSelectedCandidate();
                            } else {
                                if (code >= 0) {
                                    String string3 = callback.keyboard.getMode() == InputMode.BANGLA_PHONETIC && code == 46 ? "\u0964" : label;
                                    sb.append(string3);
                                    if (callback.keyboard.getShiftState() == 1) {
                                        callback.keyboard.setShiftState(0);
                                    }
                                }
                                callback.selectedCandidate = null;
                                callback.updateTranslateSuggestions();
                            }
                        } else if (callback.panelOpen && code != -1 && code != -5 && code != -6 && code != -7) {
                            StringBuilder sb2 = callback.numberInput;
                            if (code == -2) {
                                if (sb2.length() <= 0) {
                                    callback.resetNumberInput();
                                    break dispatch;
                                }
                                sb2.deleteCharAt(sb2.length() - 1);
                            } else {
                                if (code == -4) {
                                    if (callback.parseNumberInput() != null) {
                                        callback.insertVerseTranslation();
                                    }
                                    break dispatch;
                                }
                                if (code == -3) {
                                    sb2.append(' ');
                                } else if (label != null && !label.isEmpty() && code >= 0) {
                                    sb2.append(code == 46 && callback.keyboard.getMode() == InputMode.BANGLA_PHONETIC ? "." : label);
                                    if (callback.keyboard.getShiftState() == 1) {
                                        callback.keyboard.setShiftState(0);
                                    }
                                }
                            }
                            String query = sb2.toString();
                            HadithBook matchedBook = null;
                            // A leading book name selects that book and is removed from the query
                            if (query != null) {
                                String normalized = query.toLowerCase().replace(" ", "");
                                HadithBook[] books = HadithBooks.BOOKS;
                                search:
                                for (int i = 0; i < 8; i++) {
                                    HadithBook book = books[i];
                                    for (String alias : book.aliases) {
                                        if (normalized.startsWith(alias.replace(" ", "").toLowerCase())) {
                                            matchedBook = book;
                                            break search;
                                        }
                                    }
                                }
                            }
                            if (matchedBook != null) {
                                String rest = sb2.toString().replaceFirst("^\\S+\\s*", "");
                                if (!rest.equals(sb2.toString())) {
                                    callback.currentHadithBook = matchedBook;
                                    sb2.setLength(0);
                                    sb2.append(rest);
                                }
                            }
                            callback.updateHadithSuggestions();
                        } else if (callback.symbolPanelActive && code != -1 && code != -5 && code != -6 && code != -7) {
                            StringBuilder sb3 = callback.symbolInput;
                            if (code == -2) {
                                if (sb3.length() <= 0) {
                                    callback.resetSymbolMode();
                                } else {
                                    sb3.deleteCharAt(sb3.length() - 1);
                                    callback.updateQuranSuggestions();
                                }
                            } else if (code == -4) {
                                String verseRef = callback.parseVerseRef();
                                if (verseRef != null) {
                                    callback.lookupQuran(verseRef);
                                }
                            } else {
                                if (label != null && label.length() == 1) {
                                    char charAt = label.charAt(0);
                                    // Bengali digits become ASCII digits
                                    if (charAt >= 2534 && charAt <= 2543) {
                                        charAt = (char) ((charAt - 2534) + 48);
                                    }
                                    boolean hasColon = sb3.indexOf(":") >= 0;
                                    if (charAt == '.' || charAt == '/' || charAt == ' ' || (charAt == '-' && !hasColon)) {
                                        charAt = ':';
                                    }
                                    char lastChar = sb3.length() > 0 ? sb3.charAt(sb3.length() - 1) : '\u0000';
                                    boolean isLastDigit = lastChar >= '0' && lastChar <= '9';
                                    if ((charAt >= '0' && charAt <= '9') || (charAt == ':' && !hasColon && isLastDigit) || (charAt == '-' && hasColon && sb3.indexOf("-") < 0 && isLastDigit)) {
                                        sb3.append(charAt);
                                    }
                                }
                                callback.updateQuranSuggestions();
                            }
                        } else {
                            if (callback.clipboardShowing) {
                                callback.hideClipboardPanel();
                            }
                            StringBuilder sb4 = callback.englishBuffer;
                            StringBuilder sb5 = callback.romanBuffer;
                            switch (code) {
                                case -7:
                                    callback.commitPending(ic);
                                    if (callback.keyboard.getMode() == InputMode.BANGLA_FIXED) {
                                        callback.keyboard.setMode(InputMode.BANGLA_PHONETIC);
                                    } else {
                                        callback.keyboard.setMode(InputMode.BANGLA_FIXED);
                                    }
                                    callback.resetSuggestions();
                                    break;
                                case -6:
                                    callback.commitPending(ic);
                                    if (callback.keyboard.getMode() == InputMode.SYMBOLS) {
                                        callback.keyboard.setMode(callback.preferredMode);
                                        callback.updateAutoShift();
                                    } else {
                                        callback.preferredMode = callback.keyboard.getMode();
                                        callback.keyboard.setMode(InputMode.SYMBOLS);
                                    }
                                    callback.resetSuggestions();
                                    break;
                                case -5: {
                                    callback.commitPending(ic);
                                    InputMode mode4 = callback.keyboard.getMode();
                                    if (mode4 == InputMode.BANGLA_PHONETIC) {
                                        callback.switchMode(InputMode.BANGLA_FIXED);
                                    } else if (mode4 == InputMode.BANGLA_FIXED) {
                                        callback.switchMode(InputMode.ENGLISH);
                                    } else {
                                        callback.switchMode(InputMode.BANGLA_PHONETIC);
                                    }
                                    break;
                                }
                                case -4: {
                                    callback.commitPending(ic);
                                    EditorInfo currentInputEditorInfo = callback.getCurrentInputEditorInfo();
                                    if (currentInputEditorInfo != null) {
                                        int imeOptions = currentInputEditorInfo.imeOptions;
                                        if ((0x40000000 & imeOptions) == 0) {
                                            int action = imeOptions & 0xff;
                                            if (action != 1 && action != 0) {
                                                ic.performEditorAction(action);
                                                break;
                                            }
                                        }
                                    }
                                    callback.sendKeyChar('\n');
                                    callback.updateAutoShift();
                                    break;
                                }
                                case -3: {
                                    long now = System.currentTimeMillis();
                                    boolean isDoubleSpace = now - callback.lastKeyTime < 400;
                                    callback.lastKeyTime = now;
                                    if (sb5.length() > 0) {
                                        String lastWord = sb5.toString();
                                        String converted;
                                        if (!callback.pendingRevert || !lastWord.equals(callback.lastRomanInput) || (converted = callback.lastCommittedText) == null) {
                                            converted = callback.bestWordFor(lastWord, BanglaTransliterator.transliterate(lastWord));
                                        }
                                        callback.clearBuffers();
                                        callback.commitWord(ic, lastWord, converted, "bn", " ");
                                        if (callback.tryNextWordSuggest()) {
                                            break;
                                        }
                                    } else if (sb4.length() > 0) {
                                        String lastWord = sb4.toString();
                                        callback.clearBuffers();
                                        callback.commitWord(ic, lastWord.toLowerCase(), lastWord, "en", " ");
                                        callback.updateAutoShift();
                                        if (callback.tryNextWordSuggest()) {
                                            break;
                                        }
                                    } else {
                                        // Double space turns the previous space into a full stop
                                        if (isDoubleSpace && callback.doubleSpaceDari) {
                                            CharSequence before = ic.getTextBeforeCursor(2, 0);
                                            if (before != null && before.length() == 2 && before.charAt(1) == ' ' && !Character.isWhitespace(before.charAt(0)) && before.charAt(0) != '.' && before.charAt(0) != '\u0964') {
                                                ic.deleteSurroundingText(1, 0);
                                                if (callback.keyboard.getMode() == InputMode.ENGLISH) {
                                                    ic.commitText(". ", 1);
                                                    callback.updateAutoShift();
                                                } else {
                                                    ic.commitText("\u0964 ", 1);
                                                }
                                                callback.showQuranSuggestions(ic);
                                                break;
                                            }
                                        }
                                        ic.commitText(" ", 1);
                                    }
                                    callback.showQuranSuggestions(ic);
                                    break;
                                }
                                case -2:
                                    callback.handleBackspace(ic);
                                    break;
                                case -1: {
                                    InqilabKeyboardView keyboard = callback.keyboard;
                                    long now = System.currentTimeMillis();
                                    int state = keyboard.shiftState;
                                    if (state != 2 && now - keyboard.lastShiftTapTime < 450L) {
                                        keyboard.shiftState = 2;
                                    } else if (state == 0) {
                                        keyboard.shiftState = 1;
                                    } else {
                                        keyboard.shiftState = 0;
                                    }
                                    keyboard.lastShiftTapTime = now;
                                    keyboard.buildKeyRows();
                                    keyboard.invalidate();
                                    break;
                                }
                                default: {
                                    InputMode currentMode = callback.keyboard.getMode();
                                    if (currentMode == InputMode.BANGLA_PHONETIC) {
                                        char c = (char) code;
                                        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '^' || c == ':' || c == '`' || (c >= '0' && c <= '9')) {
                                            sb5.append(c);
                                            callback.pendingRevert = false;
                                            callback.updateBanglaSuggestions(ic);
                                        } else {
                                            callback.commitPending(ic);
                                            ic.commitText(c == '.' ? "\u0964" : label, 1);
                                            callback.previousWord = null;
                                            callback.showQuranSuggestions(ic);
                                        }
                                        if (callback.keyboard.getShiftState() == 1) {
                                            callback.keyboard.setShiftState(0);
                                        }
                                        break;
                                    } else if (currentMode == InputMode.ENGLISH) {
                                        char c2 = (char) code;
                                        if (Character.isLetter(c2) || c2 == '\'' || c2 == ':' || (c2 >= '0' && c2 <= '9')) {
                                            sb4.append(c2);
                                            callback.updateEnglishSuggestions(ic);
                                        } else {
                                            if (sb4.length() > 0) {
                                                ic.commitText(sb4.toString(), 1);
                                                sb4.setLength(0);
                                            }
                                            ic.commitText(label, 1);
                                            callback.showQuranSuggestions(ic);
                                        }
                                        if (callback.keyboard.getShiftState() == 1) {
                                            callback.keyboard.setShiftState(0);
                                        }
                                        break;
                                    } else {
                                        ic.commitText(label, 1);
                                        if (currentMode != InputMode.SYMBOLS && callback.keyboard.getShiftState() == 1) {
                                            callback.keyboard.setShiftState(0);
                                        }
                                        if (currentMode == InputMode.BANGLA_FIXED && callback.predictionEnabled) {
                                            callback.updateWordSuggestions(ic);
                                        } else {
                                            callback.showQuranSuggestions(ic);
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            pressedKey = null;
        }
        spaceLongPress = false;
        invalidate();
    }

    public final void buildKeyRows() {
        boolean shifted = shiftState != 0;
        ArrayList<List<Candidate>> out = new ArrayList<>();
        switch (mode.ordinal()) {
            case 1: {
                out.add(TransliterationTables.createKeysFromLabels(shifted
                        ? new String[]{"\u0990", "\u0994", "\u0988", "\u098a", "\u098b", "\u09ce", "\u0982", "\u0983", "\u0981", "\u09cd"}
                        : new String[]{"\u098f", "\u0993", "\u0987", "\u0989", "\u0985", "\u0986", "\u09be", "\u09bf", "\u09c0", "\u09c1"}, null));
                out.add(TransliterationTables.createKeysFromLabels(shifted
                        ? new String[]{"\u0996", "\u0998", "\u099b", "\u099d", "\u09a0", "\u09a2", "\u09a5", "\u09a7", "\u09ab", "\u09ad"}
                        : new String[]{"\u0995", "\u0997", "\u099a", "\u099c", "\u099f", "\u09a1", "\u09a4", "\u09a6", "\u09aa", "\u09ac"}, null));
                ArrayList<Candidate> thirdRow = new ArrayList<>();
                String modifierLabel = shifted ? "\u09af\u09c1\u0995\u09cd\u09a4" : "\u0995\u09be\u09b0";
                thirdRow.add(new Candidate(-1, modifierLabel, 1.4f, 2));
                String[] letters = shifted
                        ? new String[]{"\u09a3", "\u09b6", "\u09b7", "\u09dd", "\u09df", "\u099c\u09cd\u099e", "\u0995\u09cd\u09b7", "\u09a4\u09cd\u09b0"}
                        : new String[]{"\u09a8", "\u09ae", "\u09af", "\u09b0", "\u09b2", "\u09b8", "\u09b9", "\u09dc"};
                for (String letter : letters) {
                    thirdRow.add(new Candidate(letter, letter.codePointAt(0)));
                }
                thirdRow.add(new Candidate(-2, "\u232b", 1.4f, 3));
                out.add(thirdRow);
                out.add(TransliterationTables.createSpecialKeyRow(2404, "?\u09e7\u09e8\u09e9", "\u09ac\u09be\u0982\u09b2\u09be", "\u0964"));
                break;
            }
            case 2: {
                String[] topLetters = shifted
                        ? new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"}
                        : new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
                String[] digits = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
                ArrayList<Candidate> topRow = new ArrayList<>();
                for (int i = 0; i < topLetters.length; i++) {
                    topRow.add(new Candidate(topLetters[i].charAt(0), topLetters[i], digits[i], digits[i]));
                }
                out.add(topRow);
                out.add(TransliterationTables.createKeysFromLabels(shifted
                        ? new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"}
                        : new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l"}, null));
                ArrayList<Candidate> thirdRow = new ArrayList<>();
                String shiftLabel = shiftState == 2 ? "\u21ec" : shiftState == 1 ? "\u21e7" : "\u21ea";
                thirdRow.add(new Candidate(-1, shiftLabel, 1.5f, 2));
                String[] bottomLetters = shifted
                        ? new String[]{"Z", "X", "C", "V", "B", "N", "M"}
                        : new String[]{"z", "x", "c", "v", "b", "n", "m"};
                for (String letter : bottomLetters) {
                    thirdRow.add(new Candidate(letter, letter.charAt(0)));
                }
                thirdRow.add(new Candidate(-2, "\u232b", 1.5f, 3));
                out.add(thirdRow);
                out.add(TransliterationTables.createSpecialKeyRow(46, "?123", "English", "."));
                break;
            }
            case 3: {
                if (!shifted) {
                    out.add(TransliterationTables.createKeysFromLabels(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
                            new String[]{"\u09e7", "\u09e8", "\u09e9", "\u09ea", "\u09eb", "\u09ec", "\u09ed", "\u09ee", "\u09ef", "\u09e6"}));
                    out.add(TransliterationTables.createKeysFromLabels(new String[]{"@", "#", "\u09f3", "$", "%", "&", "-", "+", "(", ")"}, null));
                    ArrayList<Candidate> thirdRow = new ArrayList<>();
                    thirdRow.add(new Candidate(-1, "=\\<", 1.5f, 2));
                    String[] symbols = {"*", "\"", "'", ":", ";", "!", "?", "\u0964", "\u0965"};
                    for (String symbol : symbols) {
                        thirdRow.add(new Candidate(symbol, symbol.codePointAt(0)));
                    }
                    thirdRow.add(new Candidate(-2, "\u232b", 1.4f, 3));
                    out.add(thirdRow);
                    ArrayList<Candidate> bottomRow = new ArrayList<>();
                    bottomRow.add(new Candidate(-6, "ABC", 1.6f, 2));
                    bottomRow.add(new Candidate(44, ",", 1.0f, 1));
                    bottomRow.add(new Candidate(-3, "\u09b8\u09cd\u09aa\u09c7\u09b8", 4.4f, 4));
                    bottomRow.add(new Candidate(46, ".", 1.0f, 1));
                    bottomRow.add(new Candidate(-4, "\u23ce", 1.8f, 3));
                    out.add(bottomRow);
                } else {
                    out.add(TransliterationTables.createKeysFromLabels(new String[]{"~", "`", "|", "\u2022", "\u221a", "\u03c0", "\u00f7", "\u00d7", "\u00b6", "\u2206"}, null));
                    out.add(TransliterationTables.createKeysFromLabels(new String[]{"\u00a3", "\u20ac", "\u00a5", "\u00a2", "^", "\u00b0", "=", "{", "}", "\\"}, null));
                    ArrayList<Candidate> thirdRow = new ArrayList<>();
                    thirdRow.add(new Candidate(-1, "?123", 1.5f, 2));
                    String[] symbols = {"<", ">", "[", "]", "_", "\u00a9", "\u00ae", "\u2122", "\u2713"};
                    for (String symbol : symbols) {
                        thirdRow.add(new Candidate(symbol, symbol.codePointAt(0)));
                    }
                    thirdRow.add(new Candidate(-2, "\u232b", 1.4f, 3));
                    out.add(thirdRow);
                    ArrayList<Candidate> bottomRow = new ArrayList<>();
                    bottomRow.add(new Candidate(-6, "ABC", 1.6f, 2));
                    bottomRow.add(new Candidate(59, ";", 1.0f, 1));
                    bottomRow.add(new Candidate(-3, "\u09b8\u09cd\u09aa\u09c7\u09b8", 4.4f, 4));
                    bottomRow.add(new Candidate(47, "/", 1.0f, 1));
                    bottomRow.add(new Candidate(-4, "\u23ce", 1.8f, 3));
                    out.add(bottomRow);
                }
                break;
            }
            default: {
                String[] topLetters = shifted
                        ? new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"}
                        : new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"};
                String[] digits = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
                ArrayList<Candidate> topRow = new ArrayList<>();
                for (int i = 0; i < topLetters.length; i++) {
                    topRow.add(new Candidate(topLetters[i].charAt(0), topLetters[i], digits[i], digits[i]));
                }
                out.add(topRow);
                out.add(TransliterationTables.createKeysFromLabels(shifted
                        ? new String[]{"A", "S", "D", "F", "G", "H", "J", "K", "L"}
                        : new String[]{"a", "s", "d", "f", "g", "h", "j", "k", "l"}, null));
                ArrayList<Candidate> thirdRow = new ArrayList<>();
                String shiftLabel = shifted ? "\u21e7" : "\u21ea";
                thirdRow.add(new Candidate(-1, shiftLabel, 1.5f, 2));
                String[] bottomLetters = shifted
                        ? new String[]{"Z", "X", "C", "V", "B", "N", "M"}
                        : new String[]{"z", "x", "c", "v", "b", "n", "m"};
                for (String letter : bottomLetters) {
                    thirdRow.add(new Candidate(letter, letter.charAt(0)));
                }
                thirdRow.add(new Candidate(-2, "\u232b", 1.5f, 3));
                out.add(thirdRow);
                out.add(TransliterationTables.createSpecialKeyRow(46, "?\u09e7\u09e8\u09e9",
                        "\u09ab\u09cb\u09a8\u09c7\u099f\u09bf\u0995 \u09ac\u09be\u0982\u09b2\u09be", "\u0964"));
                break;
            }
        }

        // Long-press alternatives for ordinary keys
        for (List<Candidate> row : out) {
            for (Candidate candidate : row) {
                if (candidate.maxLines != 1) {
                    continue;
                }
                String text = candidate.text;
                String lowerCase = text.toLowerCase();
                int type = candidate.type;
                String roman;
                if (type != 46 && type != 2404) {
                    if (mode == InputMode.BANGLA_PHONETIC) {
                        roman = TransliterationTables.romanToBengali.get(lowerCase);
                    } else if (mode == InputMode.ENGLISH) {
                        roman = TransliterationTables.romanToAccented.get(lowerCase);
                    } else if (mode == InputMode.BANGLA_FIXED) {
                        roman = TransliterationTables.bengaliConjuncts.get(text);
                    } else {
                        roman = null;
                    }
                } else {
                    roman = ", ? ! \u0965 : ; ' \" - \u2026";
                }
                String hint = candidate.commitText;
                if (roman == null && hint == null) {
                    continue;
                }
                ArrayList<String> arrayList2 = new ArrayList<>();
                if (hint != null) {
                    arrayList2.add(hint);
                }
                if (roman != null) {
                    boolean upper = mode == InputMode.ENGLISH && !text.equals(lowerCase);
                    for (String str : roman.split(" ")) {
                        if (upper) {
                            str = str.toUpperCase();
                        }
                        arrayList2.add(str);
                    }
                }
                candidate.words = arrayList2.toArray(new String[0]);
            }
        }
        keyRows = out;
        layoutKeys();
    }

    public final void pressKeyAt(float x, float y) {
        touchX = x;
        touchY = y;
        Candidate bestKey = null;
        search:
        {
            if (keyRows != null) {
                float closestDistance = Float.MAX_VALUE;
                Candidate nearestKey = null;
                for (List<Candidate> row : keyRows) {
                    for (Candidate candidate : row) {
                        RectF bounds = candidate.bounds;
                        if (bounds.contains(x, y)) {
                            bestKey = candidate;
                            break search;
                        }
                        float dx = Math.max(Math.max(bounds.left - x, 0.0f), x - bounds.right);
                        float dy = Math.max(Math.max(bounds.top - y, 0.0f), y - bounds.bottom);
                        float distance = dy * dy + dx * dx;
                        if (distance < closestDistance) {
                            nearestKey = candidate;
                            closestDistance = distance;
                        }
                    }
                }
                float nearDp = getResources().getDisplayMetrics().density * 24.0f;
                if (closestDistance <= nearDp * nearDp) {
                    bestKey = nearestKey;
                }
            }
        }
        if (bestKey == null) {
            return;
        }
        pressedKey = bestKey;
        bestKey.pinned = true;
        keyConsumed = false;
        swipeFired = false;
        vibrate(VIBRATE_MS);
        int type = bestKey.type;
        if (soundEnabled) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService("audio");
            if (audioManager != null) {
                int delete = 5;
                if (type == -2) {
                    delete = 7;
                } else if (type == -3) {
                    delete = 6;
                } else if (type == -4) {
                    delete = 8;
                }
                audioManager.playSoundEffect(delete, -1.0f);
            }
        }
        if (type == -3) {
            spaceLongPress = true;
            swipeStartX = x;
            handler.postDelayed(pressRunnable, Math.max(500L, longPressDelay + 150L));
        } else {
            handler.postDelayed(pressRunnable, longPressDelay);
        }
        invalidate();
    }

    public final void vibrate(long milliseconds) {
        if (!hapticEnabled || vibrator == null || !vibrator.hasVibrator()) return;
        if (Build.VERSION.SDK_INT >= 29) {
            vibrator.vibrate(VibrationEffect.createPredefined(milliseconds >= 25 ? VibrationEffect.EFFECT_CLICK : VibrationEffect.EFFECT_TICK));
        } else if (Build.VERSION.SDK_INT >= 26) {
            int amp = vibrator.hasAmplitudeControl() ? (milliseconds >= 25 ? 120 : 70) : VibrationEffect.DEFAULT_AMPLITUDE;
            vibrator.vibrate(VibrationEffects.createOneShot(amp, milliseconds >= 25 ? 14L : 7L));
        } else {
            vibrator.vibrate(milliseconds >= 25 ? 14L : 7L);
        }
    }

    public InputMode getMode() {
        return mode;
    }

    public int getShiftState() {
        return shiftState;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (keyRows != null) {
            float density = getResources().getDisplayMetrics().density;
            float cornerRadius = density * 7.0f;
            float shadowOffset = density * 1.2f;
            ArrayList<List<Candidate>> rows = keyRows;
            int rowCount = rows.size();
            for (int row = 0; row < rowCount; row++) {
                for (Candidate key : rows.get(row)) {
                    RectF bounds = key.bounds;
                    if (key.pinned) {
                        canvas.save();
                        canvas.translate(0.0f, shadowOffset);
                    } else {
                        RectF shadow = tempRect;
                        shadow.set(bounds.left, bounds.top + shadowOffset, bounds.right, bounds.bottom + shadowOffset);
                        canvas.drawRoundRect(shadow, cornerRadius, cornerRadius, keyShadowPaint);
                    }
                    int type = key.type;
                    Paint textPaint;
                    Paint fillPaint;
                    if (type == -4) {
                        fillPaint = key.pinned ? enterKeyPressedPaint : enterKeyPaint;
                        textPaint = actionLabelPaint;
                    } else if (key.maxLines == 3 || key.maxLines == 2) {
                        fillPaint = key.pinned ? specialKeyPressedPaint : specialKeyPaint;
                        textPaint = specialLabelPaint;
                    } else {
                        fillPaint = key.pinned ? keyPressedPaint : keyPaint;
                        textPaint = labelPaint;
                    }
                    canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
                    if (type == -2) {
                        int backspaceIconColor = ThemeManager.resolveColor(R.color.key_special_text);
                        drawIcon(canvas, backspaceIcon, bounds, backspaceIconColor, 22.0f);
                    } else if (type == -1 && mode != InputMode.SYMBOLS) {
                        int shiftIconColor = shiftState != 0
                                ? ThemeManager.resolveColor(R.color.popup_border)
                                : ThemeManager.resolveColor(R.color.key_special_text);
                        drawIcon(canvas, shiftState == 2 ? capsIcon : shiftIcon, bounds, shiftIconColor, 20.0f);
                    } else if (type == -4) {
                        int enterIconColor = ThemeManager.contrastingTextColor();
                        drawIcon(canvas, enterIcon, bounds, enterIconColor, 22.0f);
                    } else if (type == -5) {
                        int languageIconColor = ThemeManager.resolveColor(R.color.key_special_text);
                        drawIcon(canvas, languageIcon, bounds, languageIconColor, 20.0f);
                    } else {
                        String keyText = key.text;
                        float labelPaintTextSize;
                        if (keyText.length() > 3) {
                            labelPaintTextSize = bounds.height() * 0.26f;
                        } else if (keyText.length() <= 1) {
                            labelPaintTextSize = Math.min(bounds.height() * 0.42f, bounds.width() * 0.62f);
                        } else {
                            labelPaintTextSize = bounds.height() * 0.3f;
                        }
                        textPaint.setTextSize(labelPaintTextSize);
                        float labelPaintBaseline = bounds.centerY() - ((textPaint.descent() + textPaint.ascent()) / 2.0f);
                        canvas.drawText(keyText, bounds.centerX(), labelPaintBaseline, textPaint);
                    }
                    String keyDisplay = key.display;
                    if (keyDisplay != null && !keyDisplay.isEmpty()) {
                        hintPaint.setTextSize(bounds.height() * 0.17f);
                        canvas.drawText(keyDisplay, (bounds.right - 6.0f), (bounds.top + bounds.height() * 0.23f), hintPaint);
                    }
                    if (key.pinned) {
                        canvas.restore();
                    }
                }
            }
            if (popupLabels != null) {
                if (!popupRects.isEmpty()) {
                    ArrayList<RectF> rects = popupRects;
                    RectF frame = new RectF(rects.get(0));
                    Iterator<RectF> it = rects.iterator();
                    while (it.hasNext()) {
                        frame.union(it.next());
                    }
                    frame.inset(-3.0f * density, -3.0f * density);
                    float frameRadius = 12.0f * density;
                    canvas.drawRoundRect(frame, frameRadius, frameRadius, popupShadowPaint);
                    canvas.drawRoundRect(frame, frameRadius, frameRadius, popupBorderPaint);
                    for (int i = 0; i < rects.size(); i++) {
                        RectF cell = rects.get(i);
                        if (i == popupIndex) {
                            RectF highlight = new RectF(cell);
                            highlight.inset(2.0f * density, 2.0f * density);
                            float highlightRadius = 8.0f * density;
                            canvas.drawRoundRect(highlight, highlightRadius, highlightRadius, popupHighlightPaint);
                        }
                        popupTextPaint.setTextSize(cell.height() * 0.42f);
                        float centerY = cell.centerY() - ((popupTextPaint.descent() + popupTextPaint.ascent()) / 2.0f);
                        canvas.drawText(popupLabels[i], cell.centerX(), centerY, popupTextPaint);
                    }
                }
            } else if (previewEnabled && pressedKey != null && pressedKey.maxLines == 1 && !spaceLongPress) {
                RectF keyBounds = pressedKey.bounds;
                float width = keyBounds.width() * 1.25f;
                float height = keyBounds.height() * 1.25f;
                float left = keyBounds.centerX() - (width / 2.0f);
                float top = keyBounds.top - height - 10.0f;
                float right = width + left;
                float bottom = keyBounds.top - 4.0f;
                if (left < 4.0f) {
                    right += 4.0f - left;
                    left = 4.0f;
                }
                if (right > getWidth() - 4.0f) {
                    left -= right - (getWidth() - 4.0f);
                    right = getWidth() - 4.0f;
                }
                RectF preview = new RectF(left, top, right, bottom);
                canvas.drawRoundRect(preview, 16.0f, 16.0f, popupShadowPaint);
                canvas.drawRoundRect(preview, 16.0f, 16.0f, popupBorderPaint);
                popupTextPaint.setTextSize(height * 0.44f);
                float baseline = preview.centerY() - ((popupTextPaint.descent() + popupTextPaint.ascent()) / 2.0f);
                canvas.drawText(pressedKey.text, preview.centerX(), baseline, popupTextPaint);
            }
        }
    }

    @Override // android.view.View
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutKeys();
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();
        if (actionMasked != MotionEvent.ACTION_POINTER_DOWN) {
            if (actionMasked != MotionEvent.ACTION_POINTER_UP) {
                int index = activePointerId == -1 ? 0 : event.findPointerIndex(activePointerId);
                if (index < 0) index = 0;
                float x = event.getX(index);
                float y = event.getY(index);
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    activePointerId = event.getPointerId(0);
                    pressKeyAt(x, y);
                    return true;
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    if (activePointerId != -1) releaseKey();
                    activePointerId = -1;
                    return true;
                } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                    touchX = x;
                    touchY = y;
                    if (popupLabels != null) {
                        if (!popupDragged) {
                            float slop = getResources().getDisplayMetrics().density * 10.0f;
                            if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) return true;
                            popupDragged = true;
                        }
                        int nearest = -1;
                        float nearestDistance = Float.MAX_VALUE;
                        for (int i = 0; i < popupRects.size(); i++) {
                            RectF rect = popupRects.get(i);
                            float dx = x >= rect.left ? (x <= rect.right ? 0.0f : x - rect.right) : rect.left - x;
                            float dy = y >= rect.top ? (y <= rect.bottom ? 0.0f : y - rect.bottom) : rect.top - y;
                            float distance = dx + (0.3f * dy);
                            if (distance < nearestDistance) {
                                nearestDistance = distance;
                                nearest = i;
                            }
                        }
                        if (nearest != popupIndex) {
                            popupIndex = nearest;
                            vibrate(8L);
                            invalidate();
                            return true;
                        }
                    } else if (spaceLongPress && listener != null) {
                        // Swiping on the space bar moves the cursor
                        float deltaX = x - swipeStartX;
                        if (Math.abs(deltaX) > 26.0f) {
                            boolean direction = deltaX > 0.0f;
                            InqilabIME callback = (InqilabIME) listener;
                            InputConnection ic = callback.getCurrentInputConnection();
                            if (ic != null) {
                                if (callback.romanBuffer.length() > 0 || callback.englishBuffer.length() > 0) {
                                    callback.commitPending(ic);
                                    ic.finishComposingText();
                                    callback.clearBuffers();
                                    callback.resetSuggestions();
                                }
                                int code = direction ? 22 : 21;
                                ic.sendKeyEvent(new KeyEvent(0, code));
                                ic.sendKeyEvent(new KeyEvent(1, code));
                            }
                            vibrate(10L);
                            swipeStartX = x;
                            swipeFired = true;
                            handler.removeCallbacks(pressRunnable);
                        }
                    }
                } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                    // Hide the popup by emptying them, not leaving them dangling.
                    popupLabels = null;
                    popupRects.clear();
                    handler.removeCallbacks(pressRunnable);
                    handler.removeCallbacks(repeatRunnable);
                    if (pressedKey != null) {
                        pressedKey.pinned = false;
                        pressedKey = null;
                    }
                    spaceLongPress = false;
                    activePointerId = -1;
                    invalidate();
                    return true;
                } else return super.onTouchEvent(event);
            } else {
                int secondPtr = event.getActionIndex();
                if (event.getPointerId(secondPtr) == activePointerId) {
                    event.getX(secondPtr);
                    releaseKey();
                    activePointerId = -1;
                } else return true;
            }
        } else {
            handler.removeCallbacks(pressRunnable);
            handler.removeCallbacks(repeatRunnable);
            dispatchKey();
            Candidate key = pressedKey;
            if (key != null) {
                key.pinned = false;
                dispatch:
                {
                    if (!keyConsumed && !(spaceLongPress && swipeFired) && listener != null) {
                        String label = key.text;
                        InqilabIME callback = (InqilabIME) listener;
                        int code = key.type;
                        System.nanoTime();
                        InputConnection ic = callback.getCurrentInputConnection();
                        if (ic != null) {
                            if (callback.selecting && code != -1 && code != -5 && code != -6 && code != -7) {
                                StringBuilder sb = callback.selectionBuffer;
                                if (code == -2) {
                                    if (sb.length() > 0) {
                                        sb.deleteCharAt(sb.length() - 1);
                                    }
                                    callback.selectedCandidate = null;
                                    callback.updateTranslateSuggestions();
                                } else if (code == -3) {
                                    sb.append(' ');
                                    callback.selectedCandidate = null;
                                    callback.updateTranslateSuggestions();
                                } else if (code == -4) {
                                    callback.insertSelectedCandidate();
                                } else {
                                    if (code >= 0) {
                                        sb.append(callback.keyboard.getMode() == InputMode.BANGLA_PHONETIC && code == 46 ? "\u0964" : label);
                                        if (callback.keyboard.getShiftState() == 1) {
                                            callback.keyboard.setShiftState(0);
                                        }
                                    }
                                    callback.selectedCandidate = null;
                                    callback.updateTranslateSuggestions();
                                }
                            } else if (callback.panelOpen && code != -1 && code != -5 && code != -6 && code != -7) {
                                StringBuilder sb2 = callback.numberInput;
                                if (code == -2) {
                                    if (sb2.length() <= 0) {
                                        callback.resetNumberInput();
                                        break dispatch;
                                    }
                                    sb2.deleteCharAt(sb2.length() - 1);
                                } else {
                                    if (code == -4) {
                                        if (callback.parseNumberInput() != null) {
                                            callback.insertVerseTranslation();
                                        }
                                        break dispatch;
                                    }
                                    if (code == -3) {
                                        sb2.append(' ');
                                    } else if (label != null && !label.isEmpty() && code >= 0) {
                                        sb2.append(code == 46 && callback.keyboard.getMode() == InputMode.BANGLA_PHONETIC ? "." : label);
                                        if (callback.keyboard.getShiftState() == 1) {
                                            callback.keyboard.setShiftState(0);
                                        }
                                    }
                                }
                                String query = sb2.toString();
                                HadithBook matchedBook = null;
                                // A leading book name selects that book and is removed from the query
                                if (query != null) {
                                    String normalized = query.toLowerCase().replace(" ", "");
                                    HadithBook[] books = HadithBooks.BOOKS;
                                    search:
                                    for (int i = 0; i < 8; i++) {
                                        HadithBook book = books[i];
                                        for (String alias : book.aliases) {
                                            if (normalized.startsWith(alias.replace(" ", "").toLowerCase())) {
                                                matchedBook = book;
                                                break search;
                                            }
                                        }
                                    }
                                }
                                if (matchedBook != null) {
                                    String rest = sb2.toString().replaceFirst("^\\S+\\s*", "");
                                    if (!rest.equals(sb2.toString())) {
                                        callback.currentHadithBook = matchedBook;
                                        sb2.setLength(0);
                                        sb2.append(rest);
                                    }
                                }
                                callback.updateHadithSuggestions();
                            } else if (callback.symbolPanelActive && code != -1 && code != -5 && code != -6 && code != -7) {
                                StringBuilder sb3 = callback.symbolInput;
                                if (code == -2) {
                                    if (sb3.length() <= 0) {
                                        callback.resetSymbolMode();
                                    } else {
                                        sb3.deleteCharAt(sb3.length() - 1);
                                        callback.updateQuranSuggestions();
                                    }
                                } else if (code == -4) {
                                    String verseRef = callback.parseVerseRef();
                                    if (verseRef != null) {
                                        callback.lookupQuran(verseRef);
                                    }
                                } else {
                                    if (label != null && label.length() == 1) {
                                        char charAt = label.charAt(0);
                                        // Bengali digits become ASCII digits
                                        if (charAt >= 2534 && charAt <= 2543) {
                                            charAt = (char) ((charAt - 2534) + 48);
                                        }
                                        boolean hasColon = sb3.indexOf(":") >= 0;
                                        if (charAt == '.' || charAt == '/' || charAt == ' ' || (charAt == '-' && !hasColon)) {
                                            charAt = ':';
                                        }
                                        char lastChar = sb3.length() > 0 ? sb3.charAt(sb3.length() - 1) : '\u0000';
                                        boolean isLastDigit = lastChar >= '0' && lastChar <= '9';
                                        if ((charAt >= '0' && charAt <= '9') || (charAt == ':' && !hasColon && isLastDigit) || (charAt == '-' && hasColon && sb3.indexOf("-") < 0 && isLastDigit)) {
                                            sb3.append(charAt);
                                        }
                                    }
                                    callback.updateQuranSuggestions();
                                }
                            } else {
                                if (callback.clipboardShowing) {
                                    callback.hideClipboardPanel();
                                }
                                StringBuilder englishBuffer = callback.englishBuffer;
                                StringBuilder romanBuffer = callback.romanBuffer;
                                switch (code) {
                                    case -7:
                                        callback.commitPending(ic);
                                        if (callback.keyboard.getMode() == InputMode.BANGLA_FIXED) {
                                            callback.keyboard.setMode(InputMode.BANGLA_PHONETIC);
                                        } else {
                                            callback.keyboard.setMode(InputMode.BANGLA_FIXED);
                                        }
                                        callback.resetSuggestions();
                                        break;
                                    case -6:
                                        callback.commitPending(ic);
                                        if (callback.keyboard.getMode() == InputMode.SYMBOLS) {
                                            callback.keyboard.setMode(callback.preferredMode);
                                            callback.updateAutoShift();
                                        } else {
                                            callback.preferredMode = callback.keyboard.getMode();
                                            callback.keyboard.setMode(InputMode.SYMBOLS);
                                        }
                                        callback.resetSuggestions();
                                        break;
                                    case -5: {
                                        callback.commitPending(ic);
                                        InputMode current = callback.keyboard.getMode();
                                        if (current == InputMode.BANGLA_PHONETIC) {
                                            callback.switchMode(InputMode.BANGLA_FIXED);
                                        } else if (current == InputMode.BANGLA_FIXED) {
                                            callback.switchMode(InputMode.ENGLISH);
                                        } else {
                                            callback.switchMode(InputMode.BANGLA_PHONETIC);
                                        }
                                        break;
                                    }
                                    case -4: {
                                        callback.commitPending(ic);
                                        EditorInfo editorInfo = callback.getCurrentInputEditorInfo();
                                        if (editorInfo != null) {
                                            int imeOptions = editorInfo.imeOptions;
                                            if ((0x40000000 & imeOptions) == 0) {
                                                int action = imeOptions & 0xff;
                                                if (action != 1 && action != 0) {
                                                    ic.performEditorAction(action);
                                                    break;
                                                }
                                            }
                                        }
                                        callback.sendKeyChar('\n');
                                        callback.updateAutoShift();
                                        break;
                                    }
                                    case -3: {
                                        long now = System.currentTimeMillis();
                                        boolean isDoubleSpace = now - callback.lastKeyTime < 400L;
                                        callback.lastKeyTime = now;
                                        if (romanBuffer.length() > 0) {
                                            String lastWord = romanBuffer.toString();
                                            String converted;
                                            if (!callback.pendingRevert || !lastWord.equals(callback.lastRomanInput) || (converted = callback.lastCommittedText) == null) {
                                                converted = callback.bestWordFor(lastWord, BanglaTransliterator.transliterate(lastWord));
                                            }
                                            callback.clearBuffers();
                                            callback.commitWord(ic, lastWord, converted, "bn", " ");
                                            if (callback.tryNextWordSuggest()) {
                                                break;
                                            }
                                        } else if (englishBuffer.length() > 0) {
                                            String lastWord = englishBuffer.toString();
                                            callback.clearBuffers();
                                            callback.commitWord(ic, lastWord.toLowerCase(), lastWord, "en", " ");
                                            callback.updateAutoShift();
                                            if (callback.tryNextWordSuggest()) {
                                                break;
                                            }
                                        } else {
                                            // Double space turns the previous space into a full stop
                                            if (isDoubleSpace && callback.doubleSpaceDari) {
                                                CharSequence before = ic.getTextBeforeCursor(2, 0);
                                                if (before != null && before.length() == 2 && before.charAt(1) == ' ' && !Character.isWhitespace(before.charAt(0)) && before.charAt(0) != '.' && before.charAt(0) != '\u0964') {
                                                    ic.deleteSurroundingText(1, 0);
                                                    if (callback.keyboard.getMode() == InputMode.ENGLISH) {
                                                        ic.commitText(". ", 1);
                                                        callback.updateAutoShift();
                                                    } else {
                                                        ic.commitText("\u0964 ", 1);
                                                    }
                                                    callback.showQuranSuggestions(ic);
                                                    break;
                                                }
                                            }
                                            ic.commitText(" ", 1);
                                        }
                                        callback.showQuranSuggestions(ic);
                                        break;
                                    }
                                    case -2:
                                        callback.handleBackspace(ic);
                                        break;
                                    case -1: {
                                        InqilabKeyboardView keyboard = callback.keyboard;
                                        long now = System.currentTimeMillis();
                                        int state = keyboard.shiftState;
                                        if (state != 2 && now - keyboard.lastShiftTapTime < 450L) {
                                            keyboard.shiftState = 2;
                                        } else if (state == 0) {
                                            keyboard.shiftState = 1;
                                        } else {
                                            keyboard.shiftState = 0;
                                        }
                                        keyboard.lastShiftTapTime = now;
                                        keyboard.buildKeyRows();
                                        keyboard.invalidate();
                                        break;
                                    }
                                    default: {
                                        InputMode current = callback.keyboard.getMode();
                                        if (current == InputMode.BANGLA_PHONETIC) {
                                            char c = (char) code;
                                            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '^' || c == ':' || c == '`' || (c >= '0' && c <= '9')) {
                                                romanBuffer.append(c);
                                                callback.pendingRevert = false;
                                                callback.updateBanglaSuggestions(ic);
                                            } else {
                                                callback.commitPending(ic);
                                                ic.commitText(c == '.' ? "\u0964" : label, 1);
                                                callback.previousWord = null;
                                                callback.showQuranSuggestions(ic);
                                            }
                                            if (callback.keyboard.getShiftState() == 1) {
                                                callback.keyboard.setShiftState(0);
                                            }
                                            break;
                                        }
                                        if (current == InputMode.ENGLISH) {
                                            char c = (char) code;
                                            if (!Character.isLetter(c) && c != '\'' && c != ':' && (c < '0' || c > '9')) {
                                                if (englishBuffer.length() > 0) {
                                                    ic.commitText(englishBuffer.toString(), 1);
                                                    englishBuffer.setLength(0);
                                                }
                                                ic.commitText(label, 1);
                                                callback.showQuranSuggestions(ic);
                                            } else {
                                                englishBuffer.append(c);
                                                callback.updateEnglishSuggestions(ic);
                                            }
                                            if (callback.keyboard.getShiftState() == 1) {
                                                callback.keyboard.setShiftState(0);
                                            }
                                            break;
                                        }
                                        ic.commitText(label, 1);
                                        if (current != InputMode.SYMBOLS && callback.keyboard.getShiftState() == 1) {
                                            callback.keyboard.setShiftState(0);
                                        }
                                        if (current == InputMode.BANGLA_FIXED && callback.predictionEnabled) {
                                            callback.updateWordSuggestions(ic);
                                            break;
                                        }
                                        callback.showQuranSuggestions(ic);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                pressedKey = null;
            }
            spaceLongPress = false;
            int firstPtr = event.getActionIndex();
            activePointerId = event.getPointerId(firstPtr);
            pressKeyAt(event.getX(firstPtr), event.getY(firstPtr));
            invalidate();
            return true;
        }
        return true;
    }

    public void setMode(InputMode mode2) {
        mode = mode2;
        shiftState = 0;
        buildKeyRows();
        requestLayout();
        invalidate();
    }

    public void setOnKeyboardActionListener(ImeCallback listener2) {
        listener = listener2;
    }

    public void setShiftState(int shiftState2) {
        shiftState = shiftState2;
        buildKeyRows();
        invalidate();
    }
}
