// Stand-in for Play services' measurement app metadata (the code names it app.measurement.AppMetadata): the app a call is made for.
package app.measurement;

public class AppMetadata {
}
