package eo.view.batterymeter;

/** @noextend This class is not intended to be subclassed by clients. */
public final class R {
  private R() {
  }

  /** @noextend This class is not intended to be subclassed by clients. */
  public static final class attr {
    public static final int batteryMeterChargeLevel = 2130968706;
    public static final int batteryMeterChargingColor = 2130968707;
    public static final int batteryMeterColor = 2130968708;
    public static final int batteryMeterCriticalChargeLevel = 2130968709;
    public static final int batteryMeterCriticalColor = 2130968710;
    public static final int batteryMeterIndicatorColor = 2130968711;
    public static final int batteryMeterIsCharging = 2130968712;
    public static final int batteryMeterStyle = 2130968713;
    public static final int batteryMeterTheme = 2130968714;
    public static final int batteryMeterUnknownColor = 2130968715;

    private attr() {
    }
  }

  /** @noextend This class is not intended to be subclassed by clients. */
  public static final class dimen {
    public static final int battery_meter_intrinsic_size = 2131165945;

    private dimen() {
    }
  }

  /** @noextend This class is not intended to be subclassed by clients. */
  public static final class id {
    public static final int rounded = 2131362677;
    public static final int sharp = 2131362722;

    private id() {
    }
  }

  /** @noextend This class is not intended to be subclassed by clients. */
  public static final class raw {
    public static final int battery_shapes_rounded = 2131820544;
    public static final int battery_shapes_sharp = 2131820545;

    private raw() {
    }
  }

  /** @noextend This class is not intended to be subclassed by clients. */
  public static final class style {
    public static final int Widget_BatteryMeter = 2131952558;

    private style() {
    }
  }

  /** @noextend This class is not intended to be subclassed by clients. */
  public static final class styleable {
    public static final int[] BatteryMeterView = new int[]{2130968706, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711, 2130968712, 2130968714, 2130968715};
    public static final int BatteryMeterView_batteryMeterChargeLevel = 0;
    public static final int BatteryMeterView_batteryMeterChargingColor = 1;
    public static final int BatteryMeterView_batteryMeterColor = 2;
    public static final int BatteryMeterView_batteryMeterCriticalChargeLevel = 3;
    public static final int BatteryMeterView_batteryMeterCriticalColor = 4;
    public static final int BatteryMeterView_batteryMeterIndicatorColor = 5;
    public static final int BatteryMeterView_batteryMeterIsCharging = 6;
    public static final int BatteryMeterView_batteryMeterTheme = 7;
    public static final int BatteryMeterView_batteryMeterUnknownColor = 8;

    private styleable() {
    }
  }
}
