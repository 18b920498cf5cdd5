/*
 * Abstract base that holds the three included switch rows and the top bar of a settings layout.
 * Subclasses find them in the view tree and pass them to this constructor, which stores them
 * without checks.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SettingsSwitchesBinding extends ViewDataBinding {
  public final SwitchRowBinding switchFirst;

  public final SwitchRowBinding switchSecond;

  public final SwitchRowBinding switchThird;

  public final TopBarBinding topBar;

  protected SettingsSwitchesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchRowBinding switchFirst, SwitchRowBinding switchSecond, SwitchRowBinding switchThird,
      TopBarBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.topBar = topBar;
  }
}
