package com.gg.engine;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;

    public static final int ic_megatoto5d_background = 0x7f050060;

    public static final int ic_narasi88_background = 0x7f050061;

    public static final int ic_slot1337_background = 0x7f050062;

    public static final int ic_virgototo_background = 0x7f050063;

    public static final int purple_200 = 0x7f0502fc;

    public static final int purple_500 = 0x7f0502fd;

    public static final int purple_700 = 0x7f0502fe;

    public static final int teal_200 = 0x7f05030b;

    public static final int teal_700 = 0x7f05030c;

    public static final int white = 0x7f05030f;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 0x7f070091;

    public static final int ic_launcher_foreground = 0x7f070092;
  }

  public static final class id {
    private id() {}

    public static final int loading_text = 0x7f0800f1;

    public static final int logo = 0x7f0800f2;

    public static final int swipeRefresh = 0x7f0801ae;

    public static final int webView = 0x7f0801ee;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int activity_splash = 0x7f0b001d;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_round = 0x7f0d0001;

    public static final int ic_megatoto5d = 0x7f0d0002;

    public static final int ic_megatoto5d_foreground = 0x7f0d0003;

    public static final int ic_megatoto5d_round = 0x7f0d0004;

    public static final int ic_narasi88 = 0x7f0d0005;

    public static final int ic_narasi88_foreground = 0x7f0d0006;

    public static final int ic_narasi88_round = 0x7f0d0007;

    public static final int ic_slot1337 = 0x7f0d0008;

    public static final int ic_slot1337_foreground = 0x7f0d0009;

    public static final int ic_slot1337_round = 0x7f0d000a;

    public static final int ic_virgototo = 0x7f0d000b;

    public static final int ic_virgototo_foreground = 0x7f0d000c;

    public static final int ic_virgototo_round = 0x7f0d000d;
  }

  public static final class string {
    private string() {}

    public static final int api_url = 0x7f0f001c;

    public static final int app_name = 0x7f0f001d;

    public static final int version = 0x7f0f00a8;
  }

  public static final class style {
    private style() {}

    public static final int Theme_GGEngine = 0x7f100227;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f120000;

    public static final int data_extraction_rules = 0x7f120001;

    public static final int network_security_config = 0x7f120002;
  }
}
