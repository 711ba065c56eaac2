/*
 * Simplifies a polyline of LatLng points with the Douglas-Peucker algorithm, treating raw latitude
 * and longitude degrees as flat x/y coordinates. DouglasPeucker uses H to find the interior point
 * farthest from the chord joining the first and last points. H in turn uses distance and helen.
 * When that farthest distance exceeds the threshold, DouglasPeucker splits the list at that point
 * and recurses on both halves.
 */
package com.evritro.lenovo.smart.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DouglasPeuckerUtils {
    /**
     * Gives a straight-line length in degree units, not in metres.
     */
    public static double distance(LatLng p1,LatLng p2){
        double x = p1.latitude;
        double y = p1.longitude;
        double x1 = p2.latitude;
        double y1 = p2.longitude;
        return Math.sqrt((x - x1) * (x - x1) + (y - y1) * (y - y1));
    }

    /**
     * 计算点到线段的距离  海伦（Heron）公式：用三角形的三条边长求面积,在数学中点到线段的距离
     *
     * @param pointC    所求点C
     * @param pointLeft 线段AB左侧顶点A
     * @param pointRight 线段AB右侧顶点B
     */
    public static double H(LatLng pointC, LatLng pointLeft, LatLng pointRight) {
        // If A and B are the same point, AB is 0 and AC equals BC, so the distance to A is used.
        double distanceAB = distance(pointLeft, pointRight);
        double distanceAC = distance(pointC, pointLeft);
        double distanceBC = distance(pointC, pointRight);
        // If the angle at A is right or obtuse, the perpendicular from C lands outside AB, so the
        // nearest point on the segment is A.
        if (distanceAB == 0 || distanceBC * distanceBC >= distanceAC * distanceAC + distanceAB * distanceAB) {
            return distanceAC;
        }
        if (distanceAC * distanceAC >= distanceBC * distanceBC + distanceAB * distanceAB) {
            return distanceBC;
        }
        //三角形面积
        double areaTriangle = helen(distanceBC, distanceAC, distanceAB);
        //点到线段距离
        double distance = 2 * areaTriangle / distanceAB;
        // Height equals twice the area over the base; sides AC=3, BC=4, AB=5 give area 6 and a
        // distance of 2*6/5 = 2.4.
        return distance;
    }

    /**
     * 海伦（Heron）公式：用三角形的三条边长求面积
     *
     * @param distanceBC 边长BC
     * @param distanceAC 边长AC
     * @param distanceAB 边长AB
     */
    public static double helen(double distanceBC, double distanceAC, double distanceAB) {
        double p = (distanceBC + distanceAC + distanceAB) / 2;
        return Math.sqrt(p * (p - distanceBC) * (p - distanceAC) * (p - distanceAB));
    }
    /**
     * 用道格拉斯·普克算法描述点集
     * 利用递归
     *
     * @param list   线段或者曲线的点集
     * @param ExtractorDistance 距离阈值
     */
    public static List<LatLng> DouglasPeucker(List<LatLng> list, double ExtractorDistance) {
        // An empty list returns null. With a non-negative threshold, a one-point list returns that
        // point twice.
        if(list.size()==0){
            return null;
        }
        // 查找最大距离
        double maxDistance = 0;
        // 拆分点集合索引
        int indexSplit = 0;
        // 起始点
        LatLng pointBegin = list.get(0);
        // 结束点
        LatLng pointEnd = list.get(list.size() - 1);
        // Only interior points are checked, and the strict comparison keeps the earliest index
        // when distances tie.
        for (int i = 1; i < list.size() - 1; i++) {
            LatLng point = list.get(i);
            double distance = H(point, pointBegin, pointEnd);
            if (distance > maxDistance) {
                indexSplit = i;
                maxDistance = distance;
            }
        }
        List<LatLng> latLngList = new ArrayList<>();

        //最大距离大于阈值距离
        if (maxDistance > ExtractorDistance) {
            // 递归
            List<LatLng> recursionList1 = new ArrayList<>();
            List<LatLng> recursionList2 = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // The split point goes into both halves, so it ends the first chord and starts the
                // second.
                if (i <= indexSplit) {
                    recursionList1.add(list.get(i));
                    if (i == indexSplit) {
                        recursionList2.add(list.get(i));
                    }
                } else {
                    recursionList2.add(list.get(i));
                }
            }
            List<LatLng> ret1 = new ArrayList<>();
            List<LatLng> ret2 = new ArrayList<>();
            ret1 = DouglasPeucker(recursionList1, ExtractorDistance);
            ret2 = DouglasPeucker(recursionList2, ExtractorDistance);
            // 拆分点已在前半部分中
            ret2.remove(0);
            ret1.addAll(ret2);
            latLngList = ret1;

        } else {
            latLngList.add(list.get(0));
            latLngList.add(list.get(list.size() - 1));
        }
        return latLngList;
    }

    private DouglasPeuckerUtils() {
    }

}
