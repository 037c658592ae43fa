/*
 * Wraps a Palette in a Serializable holder so it can be written with Java object serialization. It
 * also keeps a static table that maps a text key to each known palette Target. The table is filled
 * once, when the class loads, with the six standard Target constants and the eight from
 * PaletteTargets. Each key is built from every tuning value of a Target, so two targets with
 * identical settings produce the same key, and the later put replaces the earlier entry.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

final class PaletteHolder
  implements Serializable
{
  /**
   * Lookup from a key built by targetKey back to the Target it was built from.
   */
  private static final Map<String, Target> targetKeys = new HashMap<>();
  Palette palette;

  static
  {
    targetKeys.put(targetKey(Target.VIBRANT), Target.VIBRANT);
    targetKeys.put(targetKey(Target.LIGHT_VIBRANT), Target.LIGHT_VIBRANT);
    targetKeys.put(targetKey(Target.DARK_VIBRANT), Target.DARK_VIBRANT);
    targetKeys.put(targetKey(Target.MUTED), Target.MUTED);
    targetKeys.put(targetKey(Target.DARK_MUTED), Target.DARK_MUTED);
    targetKeys.put(targetKey(Target.LIGHT_MUTED), Target.LIGHT_MUTED);
    targetKeys.put(targetKey(PaletteTargets.FIRST_TARGET), PaletteTargets.FIRST_TARGET);
    targetKeys.put(targetKey(PaletteTargets.SECOND_TARGET), PaletteTargets.SECOND_TARGET);
    targetKeys.put(targetKey(PaletteTargets.THIRD_TARGET), PaletteTargets.THIRD_TARGET);
    targetKeys.put(targetKey(PaletteTargets.FOURTH_TARGET), PaletteTargets.FOURTH_TARGET);
    targetKeys.put(targetKey(PaletteTargets.FIFTH_TARGET), PaletteTargets.FIFTH_TARGET);
    targetKeys.put(targetKey(PaletteTargets.SIXTH_TARGET), PaletteTargets.SIXTH_TARGET);
    targetKeys.put(targetKey(PaletteTargets.SEVENTH_TARGET), PaletteTargets.SEVENTH_TARGET);
    targetKeys.put(targetKey(PaletteTargets.EIGHTH_TARGET), PaletteTargets.EIGHTH_TARGET);
  }

  public PaletteHolder(Palette palette)
  {
    this.palette = palette;
  }

  /**
   * Joins the exclusive flag and nine weight, lightness and saturation values with underscores, in
   * a fixed order. The key has the form
   * exclusive_populationWeight_lightnessWeight_minLightness_targetLightness_maxLightness_saturationWeight_minSaturation_targetSaturation_maxSaturation.
   * The floats appear in Float.toString form, so equal settings always give the same string.
   */
  private static String targetKey(Target target)
  {
    StringBuilder builder = new StringBuilder();
    builder.append(target.isExclusive());
    builder.append("_");
    builder.append(target.getPopulationWeight());
    builder.append("_");
    builder.append(target.getLightnessWeight());
    builder.append("_");
    builder.append(target.getMinimumLightness());
    builder.append("_");
    builder.append(target.getTargetLightness());
    builder.append("_");
    builder.append(target.getMaximumLightness());
    builder.append("_");
    builder.append(target.getSaturationWeight());
    builder.append("_");
    builder.append(target.getMinimumSaturation());
    builder.append("_");
    builder.append(target.getTargetSaturation());
    builder.append("_");
    builder.append(target.getMaximumSaturation());
    return builder.toString();
  }
}
