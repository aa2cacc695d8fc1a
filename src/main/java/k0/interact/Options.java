/*
 * Copies an options holder field by field through create, giving a new instance that shares the
 * same config reference.
 */
package k0.interact;

import app.model.lines.ChartTool;
import app.types.Factory;

public class Options implements Factory<Options> {
  public ChartTool.ToolType config;
  public boolean verbose;
  public boolean enabled;

  @Override
  public final Options create() {
    final Options options = new Options();
    options.config = config;
    options.verbose = verbose;
    options.enabled = enabled;
    return options;
  }
}
