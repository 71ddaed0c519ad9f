/*
 * Registers two Remixer variables for a ViewActivity, a text size range and a background color
 * list, each with a callback that forwards the chosen value to the activity. ViewActivity runs
 * this through RemixerBinder.bind before creating its settings fragment. Each change then reaches
 * setTextSize or applyBackgroundColor.
 */
package com.dorlavia.truyenngontinh.ui.activity.view;

import android.graphics.Color;

import com.google.android.libraries.remixer.Callback;
import com.google.android.libraries.remixer.ItemListVariable;
import com.google.android.libraries.remixer.RangeVariable;
import com.google.android.libraries.remixer.Remixer;
import com.google.android.libraries.remixer.Variable;
import com.google.android.libraries.remixer.annotation.RemixerBinder;
import com.dorlavia.truyenngontinh.R;

import java.util.ArrayList;

public class ViewActivity_RemixerBinder implements RemixerBinder.Binder<ViewActivity> {
  @Override
  public void bindInstance(ViewActivity instance) {
    Remixer remixer = Remixer.getInstance();
    Generated_titleTextSize textSizeCallback = new Generated_titleTextSize(instance);
    RangeVariable.Builder textSizeBuilder = new RangeVariable.Builder();
    textSizeBuilder.setDataType(Remixer.getDataType("__DataTypeNumber__"));
    textSizeBuilder.setKey("titleTextSize");
    textSizeBuilder.setTitle("Cỡ chữ ");
    textSizeBuilder.setLayoutId(0);
    textSizeBuilder.setContext(instance);
    textSizeBuilder.setCallback(textSizeCallback);
    // Sizes run from 14 to 22 in steps of 1, which gives nine choices, with 16 as the default.
    // setTextSize applies them as sp.
    textSizeBuilder.setMinValue(14f);
    textSizeBuilder.setMaxValue(22f);
    textSizeBuilder.setDefaultValue(16f);
    textSizeBuilder.setIncrement(1f);
    remixer.addItem(textSizeBuilder.build());

    Generated_boxColor colorCallback = new Generated_boxColor(instance);
    ItemListVariable.Builder<Integer> colorBuilder = new ItemListVariable.Builder<>();
    colorBuilder.setDataType(Remixer.getDataType("__DataTypeColor__"));
    colorBuilder.setKey("boxColor");
    colorBuilder.setTitle("Màu nền");
    colorBuilder.setLayoutId(R.layout.color_list_variable_widget);
    colorBuilder.setContext(instance);
    colorBuilder.setCallback(colorCallback);
    // The four allowed colors are exactly the ones applyBackgroundColor sorts: white and light
    // gray get dark text, while dark gray and black get light text.
    ArrayList<Integer> colors = new ArrayList<>();
    colors.add(Color.WHITE);
    colors.add(Color.LTGRAY);
    colors.add(Color.DKGRAY);
    colors.add(Color.BLACK);
    colorBuilder.setPossibleValues(colors);
    colorBuilder.setDefaultValue(Color.WHITE);
    remixer.addItem(colorBuilder.build());
  }

  /**
   * Forwards v.getSelectedValue() to setTextSize on each change.
   */
  static class Generated_titleTextSize implements Callback<Float> {
    private final ViewActivity activity;

    Generated_titleTextSize(ViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onValueSet(Variable<Float> v) {
      activity.setTextSize(v.getSelectedValue());
    }
  }

  /**
   * Forwards v.getSelectedValue() to applyBackgroundColor on each change.
   */
  static class Generated_boxColor implements Callback<Integer> {
    private final ViewActivity activity;

    Generated_boxColor(ViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onValueSet(Variable<Integer> v) {
      activity.applyBackgroundColor(v.getSelectedValue());
    }
  }
}
