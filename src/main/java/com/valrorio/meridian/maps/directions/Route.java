package com.valrorio.meridian.maps.directions;

import android.graphics.PointF;

import com.valrorio.meridian.Meridian;
import com.valrorio.meridian.editor.EditorKey;
import com.valrorio.meridian.editor.Placemark;
import com.valrorio.meridian.internal.util.Geom;
import com.valrorio.meridian.location.MeridianLocation;
import com.valrorio.meridian.log.MeridianLogger;
import com.valrorio.meridian.maps.MapInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Route object is the main data class for returning a route from the backend. The various points which make up the route will not be easily accessible in this object. Rather, you can access and extract them through functions such as {@link #getStepsForMapKey(EditorKey)} and {@link #getPointsFor(EditorKey)}
 */
public class Route implements Serializable {

    /**
     * Fixed explicitly so the serialized form does not depend on a UID computed from the class
     * shape.
     */
    private static final long serialVersionUID = 0L;
    private List<String> advisoryNotices;

    /**
     * Get the list of advisories for this route, if any.
     *
     * @return the advisory notices
     */
    public List<String> getAdvisoryNotices() {
        return advisoryNotices;
    }

    /**
     * Snapshot of where a location sits on the route: the current step, a position snapped onto
     * the path, the remaining distance per step and whether a new route is advised. Built only
     * through getAutoAdvanceInfo.
     */
    public static class AutoAdvanceInfo {
        private final PointF point = new PointF(0f,0f);
        private int autoAdvanceIndex = 0;
        private final ArrayList<Double> distancesToStepTransitions;
        private Boolean shouldReroute = false;
        /**
         * Both limits are read once, when this class is first initialized. The shared Meridian
         * instance must be set up before then, and later changes to the snap distance are not
         * seen. Rerouting needs twice the snap distance, so 5 m snapping means 10 m off the path.
         */
        private static final long rerouteDistance = Meridian.getShared().getRouteSnapDistance() * 2;
        private static final long snapDistance = Meridian.getShared().getRouteSnapDistance();
        private AutoAdvanceInfo(MeridianLocation location, List<RouteStep> steps, MapInfo currentMap, DirectionsSource.MapPoint originPoint) {
            // One slot per step. Slots for steps the position was not snapped to stay 0.
            distancesToStepTransitions = new ArrayList<>(Collections.nCopies(steps.size(), 0d));

            // get the current position...
            point.set(location.getPoint());

            // Stays Double.MAX_VALUE when no step lies on the location's map, which always leads
            // to a reroute advice below.
            double closestDistanceToPath = Double.MAX_VALUE;
            for (RouteStep step : steps) {
                // Only steps on the location's map are compared. Distances in map units are
                // divided by unitsPerMeter so they can be compared with the limits in meters.
                if (step.getMapKey().equals(location.getMapKey())) {
                    final PathProjection pathProjection = new PathProjection(location.getPoint(), step.getPathPoints());
                    final double distanceToPathProjection = pathProjection.getDistanceToPath() / currentMap.unitsPerMeter;
                    // With <=, a later step at the same distance replaces an earlier one. The
                    // index moves to the nearest step even when it is too far away to snap.
                    if (distanceToPathProjection <= closestDistanceToPath) {
                        autoAdvanceIndex = steps.indexOf(step);
                        // The point is moved onto the path, and the remaining distance recorded,
                        // only within the snap distance. Otherwise the raw location is kept.
                        if (distanceToPathProjection < snapDistance) {
                            point.set(pathProjection.getClosestPoint());
                            distancesToStepTransitions.set(steps.indexOf(step), pathProjection.getDistanceAlongPath());
                        }

                        closestDistanceToPath = distanceToPathProjection;
                    }
                }
            }

            // Advance early when the next step starts on the same map and the location is within
            // 15% of the current step's distance from the next step's first point. For a step
            // distance of 20 that limit is 3.
            if (autoAdvanceIndex+1 < steps.size()) {
                RouteStep thisstep = steps.get(autoAdvanceIndex);
                RouteStep nextstep = steps.get(autoAdvanceIndex + 1);

                final float [] nextStepPoints = nextstep.getPathPoints();
                final PointF nextPoint = new PointF(nextStepPoints[0], nextStepPoints[1]);
                if (nextstep.getMapKey().equals(thisstep.getMapKey())) {
                    if ((float)(Geom.distanceBetweenTwoPoints(location.getPoint(), nextPoint)/currentMap.unitsPerMeter) < thisstep.getDistance() * 0.15f) {
                        autoAdvanceIndex++;
                        point.set(nextPoint);
                    }
                }
            }

            // Past twice the snap distance a new route is advised. The exception is a user on the
            // origin map, where the first step also starts, who is within that limit of the line
            // from the origin to the first path point, i.e. still walking toward the start of the
            // drawn path.
            if (closestDistanceToPath > rerouteDistance) {
                shouldReroute = true;

                if (steps.isEmpty()) {
                    return;
                }

                final RouteStep firstStep = steps.get(0);

                final float[] firstStepPoints = firstStep.getPathPoints();
                final PointF firstStepFirstPoint = new PointF(firstStepPoints[0], firstStepPoints[1]);

                if (location.getMapKey().equals(originPoint.getMapKey())
                        && location.getMapKey().equals(firstStep.getMapKey())) {

                    final PointF closestPointAlongFirstSegment = Geom.closestPointAlongLineToPoint(originPoint.getPoint(), firstStepFirstPoint, location.getPoint());

                    if ((Geom.distanceBetweenTwoPoints(closestPointAlongFirstSegment, location.getPoint())/currentMap.unitsPerMeter) <= rerouteDistance) {
                        shouldReroute = false;
                    }
                }
            }
        }
        /**
         * Index of the step that has been detected as the current step.
         * Useful for auto-advancing between route steps
         * @return index of step
         */
        public int getAutoAdvanceIndex() {
            return autoAdvanceIndex;
        }

        /**
         * Get the remaining distance along the given route step from the current position to its end
         * @param stepIndex index of the route step
         * @return distance in map units, or 0 if the position was not snapped to that step
         */
        public double getDistanceToStepTransition(int stepIndex) {
            return distancesToStepTransitions.get(stepIndex);
        }

        /**
         * Position of the user on the route path.
         * @return user position on route
         */
        public PointF getPoint() {
            return point;
        }

        /**
         * Useful in showing reroute button.
         * @return true if starting a new route is recommended
         */
        public Boolean getShouldReroute() {
            return shouldReroute;
        }
    }

    /**
     * Projects a point onto a polyline given as flat x,y pairs in map units.
     */
    private static class PathProjection {
        public PathProjection(PointF point, float[] pathPoints) {
            closestPoint = new PointF(0f,0f);
            distance = Double.MAX_VALUE;
            distanceAlongPath = 0;
            totalLength = 0;

            // At least two points are needed for a segment. Two floats are a single point. Any
            // other length leaves the distance at Double.MAX_VALUE.
            if (pathPoints.length>3) {
                // this is used for segments
                PointF from = new PointF(0f,0f);
                PointF to = new PointF(0f,0f);
                // iterate though the points in the *path and find the closest distance to one of the
                // lines / segments
                for (int i = 3; i < pathPoints.length; i+=2) {

                    from.set(pathPoints[i-3], pathPoints[i-2]);
                    to.set(pathPoints[i-1], pathPoints[i]);

                    final PointF closestPoint = Geom.closestPointAlongLineToPoint(from,to, point);
                    final double distance = Geom.distanceBetweenTwoPoints(point, closestPoint);
                    // Strict < keeps the earliest segment on a tie. At this point totalLength
                    // holds only the earlier segments, so this yields the distance from the path
                    // start to the closest point.
                    if (distance < this.distance) {
                        this.closestPoint.set(closestPoint);
                        this.distance = distance;
                        this.distanceAlongPath = totalLength + Geom.distanceBetweenTwoPoints(from, this.closestPoint);
                    }

                    totalLength = totalLength + Geom.distanceBetweenTwoPoints(from, to);
                }
            } else if (pathPoints.length==2) {
                closestPoint.set(pathPoints[0],pathPoints[1]);
                distance = Geom.distanceBetweenTwoPoints(point, new PointF(pathPoints[0],pathPoints[1]) );
            }
        }

        public PointF getClosestPoint() {
            return closestPoint;
        }

        public double getDistanceToPath() {
            return distance;
        }

        /**
         * Remaining distance from the closest point to the path end, not the distance covered.
         * With segments of 10 and 6 and the closest point 4 into the second, this gives 16 - 14 =
         * 2. A single-point path gives 0.
         */
        public double getDistanceAlongPath() {
            return totalLength - distanceAlongPath;
        }

        private PointF closestPoint = new PointF(0f,0f);
        private double distance = Double.MAX_VALUE;
        private double distanceAlongPath = 0;
        private double totalLength = 0;
    }

    private final static MeridianLogger logger = MeridianLogger.forTag("Route").andFeature(MeridianLogger.Feature.DIRECTIONS);

    /**
     * Factory method for creating a route object from a JSON Object.
     *  @param jsonRoute a well formed JSONObject which was retrieve from the Meridian servers.
     * @param appKey the app the route belongs to
     * @param originPoint the origin of the route
     */
    public static Route fromJSONObject(JSONObject jsonRoute, EditorKey appKey, DirectionsSource.MapPoint originPoint) throws JSONException {
        // "distance", "time", "type" and "steps" are required, and a missing one throws
        // JSONException. A type other than walking or accessible leaves the transport type null.
        Route route = new Route();
        route.distance = (float)jsonRoute.getDouble("distance");
        route.expectedTravelTime = jsonRoute.getDouble("time");

        String routeTypeString = jsonRoute.getString("type");
        if ("walking".equals(routeTypeString)) {
            route.transportType = TransportType.WALKING;
        } else if ("accessible".equals(routeTypeString)) {
            route.transportType = TransportType.ACCESSIBLE;
        }

        route.originPoint = originPoint;

        route.steps = new ArrayList<>();
        JSONArray stepsArray = jsonRoute.getJSONArray("steps");
        for (int idx = 0; idx < stepsArray.length(); ++idx) {
            route.steps.add(RouteStep.fromJSONObject(stepsArray.getJSONObject(idx), appKey));
        }

        // Placemarks need a map key, taken from the first step for the origin and from the last
        // step for the destination. No placemarks are built for a route without steps. Missing
        // names become "".
        if (route.steps.size()>0) {
            EditorKey startMapKey = route.steps.get(0).getMapKey();
            if (jsonRoute.has("from_placemark_id")) {
                route.nearestPlacemarkToOrigin = new Placemark();
                route.nearestPlacemarkToOrigin.setKey(EditorKey.forPlacemark(jsonRoute.optString("from_placemark_id"), startMapKey));
                route.nearestPlacemarkToOrigin.setName(jsonRoute.optString("from_placemark_name", ""));
            }

            EditorKey endMapKey = route.steps.get(route.steps.size()-1).getMapKey();

            if (jsonRoute.has("to_placemark_id")) {
                route.nearestPlacemarkToDestination = new Placemark();
                route.nearestPlacemarkToDestination.setKey(EditorKey.forPlacemark(jsonRoute.optString("to_placemark_id"), endMapKey));
                route.nearestPlacemarkToDestination.setName(jsonRoute.optString("to_placemark_name", ""));
            }
        }

        return route;
    }

    /**
     * Returns the start and end path segment indexes of the step within the polyline for its map.
     * Returns null when the step is not found or the end index is 0. Counting restarts whenever
     * the map changes between consecutive steps. For A (map 1, 3 segments), B (map 1, 2) and C
     * (map 2, 4), B gives {3, 5} and C gives {0, 4}.
     */
    public static int[] getIndexesForStepInRoute(RouteStep step, Route route) {
        int[] indexes = {0, 0};

        EditorKey mapKey = null;
        for (RouteStep iter : route.getSteps() ) {

            // Identity compare: the step must be the instance held by this route.
            if (iter != step) {
                if (mapKey != null && !mapKey.equals(iter.getMapKey())) {
                    indexes[0] = iter.getPathSegmentCount();
                } else {
                    indexes[0] = indexes[0] + iter.getPathSegmentCount();
                }
                mapKey = iter.getMapKey();
            } else {
                //we care only about the **PATH** points
                if (mapKey != null && !mapKey.equals(iter.getMapKey())) {
                    indexes[0] = 0;
                }

                indexes[1] = indexes[1] + (indexes[0] + iter.getPathSegmentCount());
                break;
            }
        }
        return (indexes[1]!=0) ? indexes : null;
    }

    private DirectionsSource.MapPoint originPoint;
    private List<RouteStep> steps;
    private float distance;
    private TransportType transportType;
    private double expectedTravelTime;
    private Placemark nearestPlacemarkToOrigin;
    private Placemark nearestPlacemarkToDestination;

    public AutoAdvanceInfo getAutoAdvanceInfo(MeridianLocation location, MapInfo currentMap) {
        // Without an origin, the first location passed in becomes the origin and is kept on the
        // route for later calls.
        if (originPoint == null) {
            originPoint = new DirectionsSource.MapPoint();
            originPoint.setMapKey(location.getMapKey());
            originPoint.setPoint(location.getPoint());
        }

        return new AutoAdvanceInfo(location, steps, currentMap, originPoint);
    }

    /**
     * Get the total distance of the route.
     *
     * @return the distance
     */
    public float getDistance() {
        return distance;
    }


    /**
     * Get the expected travel time.
     *
     * @return the expected travel time
     */
    public double getExpectedTravelTime() {
        return expectedTravelTime;
    }


    /**
     * Get the segment indexes (for drawing the polyLine) for a given route step
     *
     * @return an array (of size 2) of the segment indexes..
     */
    public int[] getIndexesForStep(RouteStep step) {
        return getIndexesForStepInRoute(step, this);
    }

    /**
     * The nearest placemark to route target (if applicable)
     *
     * @return a placemark
     */
    public Placemark getNearestPlacemarkToDestination() {
        return nearestPlacemarkToDestination;
    }

    /**
     * The nearest placemark to route origin (if applicable)
     *
     * @return a placemark
     */
    public Placemark getNearestPlacemarkToOrigin() {
        return nearestPlacemarkToOrigin;
    }

    /**
     * Concatenates the path points of all steps on the map. Every step after the first drops its
     * first point (two floats), because it repeats the previous step's last point. Steps of 6 and
     * 4 floats give 6 + 4 - 2 = 8. Returns an empty array, not null, when no step is on the map.
     */
    public float[] getPointsFor(EditorKey mapKey) {
        float[] pointsForKey;
        List<RouteStep> stepsForMap = getStepsForMapKey(mapKey);

        if (stepsForMap == null) {
            pointsForKey = new float[0];
        } else {
            int numberOfPoints = 0;
            for (RouteStep step : stepsForMap) {
                numberOfPoints += step.getPathPoints().length;
            }

            //each step in the stepsForMap share an end edge and a start edge w/ the step in front of it
            numberOfPoints -= (stepsForMap.size() -1) * 2;

            pointsForKey = new float[numberOfPoints];

            int idx = 0;
            for (int iiSteps = 0; iiSteps < stepsForMap.size(); ++iiSteps) {
                RouteStep step = stepsForMap.get(iiSteps);
                for (int iiPoints = 0; iiPoints < step.getPathPoints().length; ++iiPoints) {
                    if (iiSteps != 0 && iiPoints <2) {
                        continue;
                    }
                    pointsForKey[idx++] = step.getPathPoints()[iiPoints];
                }
            }
        }

        return pointsForKey;
    }

    /**
     * Get a list of route steps. You can display the steps to the user, or break up the route into segments to display individually.
     *
     * @return a list of route steps
     */
    public List<RouteStep> getSteps() {
        return steps;
    }

    /**
     * Get a list of route steps for a given map key.
     *
     * @param mapKey the map key to filter the steps by
     * @return a list of route steps for a given map key
     */
    public List<RouteStep> getStepsForMapKey(EditorKey mapKey) {
        // Returns null instead of an empty list when no step matches, so callers must check.
        List<RouteStep> stepsForKeys = new ArrayList<>();
        for (RouteStep step : getSteps()) {
            if (step.getMapKey().equals(mapKey)) {
                stepsForKeys.add(step);
            }
        }
        return stepsForKeys.size() > 0 ? stepsForKeys : null;
    }

    /**
     * Get the transport type route. Likely used to determine whether the route was set for accessibility.
     *
     * @return the transport type
     */
    public TransportType getTransportType() {
        return transportType;
    }
}
