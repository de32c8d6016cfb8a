package com.zenbevio.apm;

public final class R {
  private R() {}
}
