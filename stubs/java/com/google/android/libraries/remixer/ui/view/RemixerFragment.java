// Stand-in for Remixer's RemixerFragment (Remixer is not served here): a dialog listing the
// hosting activity's variables, built in code. A range variable gets a title and a SeekBar; an
// item list gets one colour square per choice (the selected one framed); changes set the variable.
package com.google.android.libraries.remixer.ui.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.libraries.remixer.ItemListVariable;
import com.google.android.libraries.remixer.RangeVariable;
import com.google.android.libraries.remixer.Remixer;
import com.google.android.libraries.remixer.Variable;

import java.util.List;

public class RemixerFragment extends DialogFragment {

    public static RemixerFragment newInstance() {
        return new RemixerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(16);
        list.setPadding(pad, pad, pad, pad);
        for (Variable<?> variable : Remixer.getInstance().getVariablesWithContext(getActivity())) {
            if (variable instanceof RangeVariable) {
                addRange(list, (RangeVariable) variable);
            } else if (variable instanceof ItemListVariable) {
                addItemList(inflater, list, (ItemListVariable<?>) variable);
            }
        }
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(list);
        return scroll;
    }

    private void addRange(LinearLayout list, RangeVariable variable) {
        TextView title = new TextView(getContext());
        title.setText(rangeLabel(variable));
        list.addView(title);

        float min = variable.getMinValue();
        float step = variable.getIncrement();
        SeekBar seekBar = new SeekBar(getContext());
        seekBar.setMax(Math.round((variable.getMaxValue() - min) / step));
        Float current = variable.getSelectedValue();
        seekBar.setProgress(current == null ? 0 : Math.round((current - min) / step));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) {
                    variable.setValue(min + progress * step);
                    title.setText(rangeLabel(variable));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        list.addView(seekBar);
    }

    private static String rangeLabel(RangeVariable variable) {
        return variable.getTitle() + ": " + variable.getSelectedValue();
    }

    private <T> void addItemList(LayoutInflater inflater, LinearLayout list, ItemListVariable<T> variable) {
        TextView title = new TextView(getContext());
        title.setText(variable.getTitle());
        list.addView(title);

        ViewGroup row;
        if (variable.getLayoutId() != 0) {
            row = (ViewGroup) inflater.inflate(variable.getLayoutId(), list, false);
        } else {
            LinearLayout plain = new LinearLayout(getContext());
            plain.setOrientation(LinearLayout.HORIZONTAL);
            row = plain;
        }
        List<T> values = variable.getLimitedToValues();
        View[] swatches = new View[values.size()];
        for (int i = 0; i < values.size(); i++) {
            T value = values.get(i);
            View swatch = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
            params.setMargins(dp(4), dp(4), dp(4), dp(4));
            swatch.setLayoutParams(params);
            swatch.setClickable(true);
            swatch.setOnClickListener(v -> {
                variable.setValue(value);
                markSelected(variable, swatches);
            });
            swatches[i] = swatch;
            row.addView(swatch);
        }
        markSelected(variable, swatches);
        list.addView(row);
    }

    private <T> void markSelected(ItemListVariable<T> variable, View[] swatches) {
        List<T> values = variable.getLimitedToValues();
        for (int i = 0; i < swatches.length; i++) {
            T value = values.get(i);
            boolean selected = value.equals(variable.getSelectedValue());
            GradientDrawable shape = new GradientDrawable();
            shape.setColor((Integer) value);
            shape.setStroke(selected ? dp(4) : dp(1), selected ? Color.rgb(0x21, 0x96, 0xF3) : Color.GRAY);
            swatches[i].setBackground(shape);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
