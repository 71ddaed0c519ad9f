package com.dorlavia.truyenngontinh.ui.activity.view;

import com.google.android.libraries.remixer.Callback;
import com.google.android.libraries.remixer.ItemListVariable;
import com.google.android.libraries.remixer.RangeVariable;
import com.google.android.libraries.remixer.Remixer;
import com.google.android.libraries.remixer.Variable;
import com.google.android.libraries.remixer.annotation.RemixerBinder;
import com.dorlavia.truyenngontinh.R;

import java.util.ArrayList;

/**
 * Registers two Remixer variables bound to one ViewActivity: "titleTextSize" and "boxColor". Each
 * change is forwarded to the activity through a callback.
 */
public class ViewActivity_RemixerBinder implements RemixerBinder.Binder<ViewActivity> {
  @Override
  public void bindInstance(ViewActivity instance) {
    Remixer remixer = Remixer.a();
    // The callback holds the activity, so value changes go straight to setTextSize.
    Generated_titleTextSize textSizeCallback = new Generated_titleTextSize(instance);
    RangeVariable.Builder textSizeBuilder = new RangeVariable.Builder();
    Remixer.a();
    textSizeBuilder.a(Remixer.a("__DataTypeNumber__"));
    textSizeBuilder.a("titleTextSize");
    textSizeBuilder.b("Cỡ chữ ");
    textSizeBuilder.a(0);
    textSizeBuilder.a(instance);
    textSizeBuilder.a(textSizeCallback);
    // The text-size numbers 14, 22, 16 and 1 are floats; setTextSize applies values it receives as
    // sp.
    textSizeBuilder.a(14f);
    textSizeBuilder.b(22f);
    textSizeBuilder.b(Float.valueOf(16f));
    textSizeBuilder.c(1f);
    remixer.a(textSizeBuilder.b());

    Generated_boxColor colorCallback = new Generated_boxColor(instance);
    ItemListVariable.Builder<Integer> colorBuilder = new ItemListVariable.Builder<>();
    Remixer.a();
    colorBuilder.a(Remixer.a("__DataTypeColor__"));
    colorBuilder.a("boxColor");
    colorBuilder.b("Màu nền");
    colorBuilder.a(R.layout.color_list_variable_widget);
    colorBuilder.a(instance);
    colorBuilder.a(colorCallback);
    // Colour choices are ARGB ints. applyBackgroundColor picks dark or light text by comparing
    // against Color.WHITE and Color.LTGRAY.
    ArrayList<Integer> colors = new ArrayList<>();
    colors.add(Integer.valueOf(-1));
    colors.add(Integer.valueOf(-3355444));
    colors.add(Integer.valueOf(-12303292));
    colors.add(Integer.valueOf(-16777216));
    colorBuilder.a(colors);
    colorBuilder.b(Integer.valueOf(-1));
    remixer.a(colorBuilder.b());
  }

  /**
   * Forwards v.k() to setTextSize on each change.
   */
  static class Generated_titleTextSize implements Callback<Float> {
    private final ViewActivity activity;

    Generated_titleTextSize(ViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void a(Variable<Float> v) {
      activity.setTextSize(v.k());
    }
  }

  /**
   * Forwards v.k() to applyBackgroundColor on each change.
   */
  static class Generated_boxColor implements Callback<Integer> {
    private final ViewActivity activity;

    Generated_boxColor(ViewActivity activity) {
      this.activity = activity;
    }

    @Override
    public void a(Variable<Integer> v) {
      activity.applyBackgroundColor(v.k());
    }
  }
}
