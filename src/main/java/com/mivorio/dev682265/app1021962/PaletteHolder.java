package com.mivorio.dev682265.app1021962;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serializable wrapper, so a palette can go through Java object serialization in
 * PaletteResourceEncoder.
 */
final class PaletteHolder
  implements Serializable
{
  /**
   * Maps each target's key string back to its shared target instance. It is filled once, at class
   * load.
   */
  private static final Map<String, android.support.v7.d.c> swatchKeys = new HashMap<>();
  android.support.v7.d.b palette;

  static
  {
    swatchKeys.put(swatchKey(android.support.v7.d.c.b), android.support.v7.d.c.b);
    swatchKeys.put(swatchKey(android.support.v7.d.c.a), android.support.v7.d.c.a);
    swatchKeys.put(swatchKey(android.support.v7.d.c.c), android.support.v7.d.c.c);
    swatchKeys.put(swatchKey(android.support.v7.d.c.e), android.support.v7.d.c.e);
    swatchKeys.put(swatchKey(android.support.v7.d.c.f), android.support.v7.d.c.f);
    swatchKeys.put(swatchKey(android.support.v7.d.c.d), android.support.v7.d.c.d);
    // The PaletteTargets are put after the built-in targets, so if a key collides, the later put
    // replaces the earlier entry.
    swatchKeys.put(swatchKey(PaletteTargets.FIRST_TARGET), PaletteTargets.FIRST_TARGET);
    swatchKeys.put(swatchKey(PaletteTargets.SECOND_TARGET), PaletteTargets.SECOND_TARGET);
    swatchKeys.put(swatchKey(PaletteTargets.THIRD_TARGET), PaletteTargets.THIRD_TARGET);
    swatchKeys.put(swatchKey(PaletteTargets.FOURTH_TARGET), PaletteTargets.FOURTH_TARGET);
    swatchKeys.put(swatchKey(PaletteTargets.FIFTH_TARGET), PaletteTargets.FIFTH_TARGET);
    swatchKeys.put(swatchKey(PaletteTargets.SIXTH_TARGET), PaletteTargets.SIXTH_TARGET);
    swatchKeys.put(swatchKey(PaletteTargets.SEVENTH_TARGET), PaletteTargets.SEVENTH_TARGET);
    swatchKeys.put(swatchKey(PaletteTargets.EIGHTH_TARGET), PaletteTargets.EIGHTH_TARGET);
  }

  public PaletteHolder(android.support.v7.d.b palette)
  {
    this.palette = palette;
  }

  /**
   * Joins ten target fields with underscores in this fixed order. Targets with identical values
   * give identical keys, so the order must not change between writing and reading.
   */
  private static String swatchKey(android.support.v7.d.c swatch)
  {
    StringBuilder builder = new StringBuilder();
    builder.append(swatch.j);
    builder.append("_");
    builder.append(swatch.i[2]);
    builder.append("_");
    builder.append(swatch.i[1]);
    builder.append("_");
    builder.append(swatch.h[0]);
    builder.append("_");
    builder.append(swatch.h[1]);
    builder.append("_");
    builder.append(swatch.h[2]);
    builder.append("_");
    builder.append(swatch.i[0]);
    builder.append("_");
    builder.append(swatch.g[0]);
    builder.append("_");
    builder.append(swatch.g[1]);
    builder.append("_");
    builder.append(swatch.g[2]);
    return builder.toString();
  }
}
