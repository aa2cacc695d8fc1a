/*
 * Combines Named and TimedService into one service type without adding members.
 */
package app.repo;

import app.types.Named;
import app.types.TimedService;

public interface AppService extends Named, TimedService {
}
