/*
 * A horizontal row built entirely in code: a "-" button, a number field starting at 1, a "+"
 * button and a unit label, added in that order. A click parses the field, adds or subtracts one
 * and writes the result back. Every text change, whether typed or from a click, is parsed again
 * and passed to the listener, with unparsable text counted as 0.
 */
package com.obsato.yifaexp.utils.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

/**
 * An amount box: "-" and "+" step the typed number by one (not below 0), followed by its unit.
 * The listener hears every change.
 */
public class AmountView extends LinearLayout implements View.OnClickListener {

    private final EditText etAmount;
    private final TextView tvUnit;
    private final TextView btnDecrease;
    /**
     * Null until set; changes made before then reach no one.
     */
    private OnAmountChangeListener listener;

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        btnDecrease = button(context, "-");
        etAmount = new EditText(context);
        // Decimal input is allowed, so a value like 2.5 can be typed; the buttons still step by
        // whole units.
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setMinEms(3);
        etAmount.setText("1");
        addView(etAmount);
        // Needs no field: onClick treats any view other than btnDecrease as an increase.
        button(context, "+");
        tvUnit = new TextView(context);
        addView(tvUnit);
        // Added after the initial setText("1"), so that starting value is not reported to a
        // listener.
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.onAmountChange(AmountView.this, amount().doubleValue());
                }
            }
        });
    }

    private TextView button(Context context, String text) {
        TextView b = new TextView(context);
        b.setText(text);
        b.setTextSize(20);
        b.setPadding(24, 0, 24, 0);
        b.setOnClickListener(this);
        addView(b);
        return b;
    }

    /**
     * BigDecimal keeps typed decimals exact. Empty or unparsable text such as "" or "." reads as
     * zero instead of throwing.
     */
    private BigDecimal amount() {
        try {
            return new BigDecimal(etAmount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public void onClick(View v) {
        // Example: "2.5" with "-" gives 1.5. "0.5" with "-" gives -0.5, which the next line clamps
        // to 0.
        BigDecimal amount = amount().add(v == btnDecrease ? BigDecimal.ONE.negate() : BigDecimal.ONE);
        // stripTrailingZeros turns 4.0 into 4. toPlainString keeps 9+1 as "10" rather than "1E+1".
        // This setText also fires the watcher, so clicks reach the listener.
        etAmount.setText((amount.signum() < 0 ? BigDecimal.ZERO : amount).stripTrailingZeros().toPlainString());
    }

    public void setGoodsUnit(String unit) {
        tvUnit.setText(unit);
    }

    /**
     * The amount as typed; empty when the box was cleared.
     */
    public String getGoodsNums() {
        return etAmount.getText().toString().trim();
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.listener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, double amount);
    }
}
