/*
 * Enums that pair UI choices and status strings with the int or string codes the screens compare
 * against. Each coded enum keeps its code in a final field set by its constructor and returns it
 * from getType, and NotificationType carries no code at all.
 */
package id.hino.connect.utils;

public class Constant {

    /**
     * The codes run 0 to 3 in declared order, so getType equals ordinal(); for example ON is 2
     * both ways.
     */
    public enum DashboardType {
        ALL(0), MOVING(1), ON(2), OFF(3);

        private final int type;

        DashboardType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** UPCOMING and COMPLETED are the tab positions. */
    public enum MaintenanceTabType {
        /**
         * ALL takes code 2, after the two tab positions, so ordinal() and getType still agree.
         */
        UPCOMING(0), COMPLETED(1), ALL(2);

        private final int type;

        MaintenanceTabType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** The pager positions of the score bands, also the filter codes of UtilsManager. */
    public enum ScoreListType {
        /**
         * Codes 0 to 3 follow declaration order, so GOOD is both ordinal 1 and code 1.
         */
        ALL(0), GOOD(1), MEDIUM(2), BAD(3);

        private final int type;

        ScoreListType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * VEHICLE is 0 and DRIVER is 1, matching their ordinals.
     */
    public enum ScoreViewType {
        VEHICLE(0), DRIVER(1);

        private final int type;

        ScoreViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /** Compared with the lower-cased vehicle status. */
    public enum StatusMovingTruck {
        /**
         * A status such as "On" lower-cases to "on" and then matches ON.
         */
        ON("on"), OFF("off");

        private final String type;

        StatusMovingTruck(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Compared with the upper-cased body type. */
    public enum VehicleType {
        /**
         * Only one body type has a code, so any other upper-cased type matches none here.
         */
        BUS("BUS");

        private final String type;

        VehicleType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Read and unread are told apart by the constant itself, for example when a list's colouring
     * is chosen.
     */
    public enum NotificationType {
        READ, UNREAD
    }
}
