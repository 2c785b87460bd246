/*
 * Contract for statistics that serialize to and from a string, update, and render text.
 */
package it.cynevia.brainwellness.object.user_statistic;

public abstract class user_statistics_model {

	public abstract String saveData();

	public abstract user_statistics_model loadData(String rawdata);

	public abstract void Update(double... parameters);

	public abstract String showData();
}
