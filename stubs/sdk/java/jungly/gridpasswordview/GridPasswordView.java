package jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/*
 * Stand-in for the grid password view, from a library that no package registry serves: an
 * EditText that takes at most six characters and draws them in a row of six cells.
 */
public class GridPasswordView extends EditText {
	private static final int PASSWORD_LENGTH = 6;

	/**
	 * a(psw) is called after every change; b(psw) when the sixth character has been entered.
	 */
	public interface OnPasswordChangedListener {
		void a(String psw);

		void b(String psw);
	}

	private final Paint gridPaint = new Paint();
	private OnPasswordChangedListener listener;
	private boolean visible;

	public GridPasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(PASSWORD_LENGTH) });
		setSingleLine(true);
		setGravity(Gravity.CENTER);
		setLetterSpacing(1f);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(0xFFCCCCCC);
		setPasswordVisibility(false);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (listener == null) {
					return;
				}
				String psw = s.toString();
				listener.a(psw);
				if (psw.length() == PASSWORD_LENGTH) {
					listener.b(psw);
				}
			}
		});
	}

	public void setPasswordType(PasswordType type) {
		if (type == PasswordType.NUMBER) {
			setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		setPasswordVisibility(visible);
	}

	/** true shows the characters, false masks them. */
	public void setPasswordVisibility(boolean visible) {
		this.visible = visible;
		setTransformationMethod(visible ? null : PasswordTransformationMethod.getInstance());
	}

	public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
		this.listener = listener;
	}

	public String getPassWord() {
		return getText().toString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cell = (float) getWidth() / PASSWORD_LENGTH;
		canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, gridPaint);
		for (int i = 1; i < PASSWORD_LENGTH; i++) {
			canvas.drawLine(cell * i, 0, cell * i, getHeight(), gridPaint);
		}
	}
}
