/*
 * Scores each day's sleep record as a rank and blends such a rank into a daily mood wave.
 * calMoodData splits every SleepOneDayModel into five integer sub-scores: deep ratio, light ratio,
 * wake count, total sleep and start time. getSleepRank then weighs these sub-scores and adds 10.
 * calTheDayMoodData is called on its own; it takes a sine of the days since a birthday and pulls
 * it toward a given rank.
 */
package com.obteto.analysis.sleep.mood;

import com.obteto.analysis.sleep.model.SleepOneDayModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoodDataComponent {
    /**
     * Shared output buffer: calMoodData clears and refills this same list and returns it, so a
     * list returned earlier changes on the next call.
     */
    private List<Double> ranks = new ArrayList<>();

    public List<Double> calMoodData(List<SleepOneDayModel> datas){
        if(ranks.size()>0)ranks.clear();
        for (SleepOneDayModel oneDayModel : datas) {
            double deepSleep = oneDayModel.getDeepSleep();
            double lightSleep = oneDayModel.getLightSleep();
            int wakeTimes = oneDayModel.getWakeTimes();
            double allSleep = oneDayModel.getAllSleep();
            long starTime = oneDayModel.getStartTime();

            double score = 0;
            // A zero or negative total leaves the rank at 0 without scoring, which also keeps the
            // ratio helpers from dividing by zero.
            if (allSleep > 0) {
                score = getSleepRank(
                        getDeepSleepScore(deepSleep, allSleep),
                        getLightSleepScore(lightSleep, allSleep),
                        getWakeTimesScore(wakeTimes),
                        getAllSleepScore(allSleep),
                        getStartTimeScore(starTime) );
            }
            // One entry per input day, in input order, including the 0 entries.
            ranks.add(score);
        }

        return ranks;
    }

    /**今日的情绪函数：按出生天数计算的正弦曲线，再用睡眠分数修正*/
    public double calTheDayMoodData(long birthday,double mood){
        double _w = 0.2243994752564138;
        double _p = 0;
        double _a = 100d;
        double _d = 0d;
        long now = System.currentTimeMillis()/1000;
        // Whole days elapsed, with birthday in epoch seconds like now; for example 3,000,000
        // seconds apart gives 34.
        long t = (now-birthday)/86400;
        // A wave between -100 and 100, with zero phase and no offset.
        double moodToDay = _a * Math.sin(_w * t + _p) + _d;

        // With a positive wave, the weight p grows as the rank drops below 7.2; for example wave
        // 50 and mood 10 give f = -140, p = 0.236 and a result of 50*0.764 + 100*0.236 = 61.8.
        double f = (7.2-(mood))*moodToDay;
        double p = 0.0001*f + 0.25;
        // A mood of 0 returns the raw wave unblended, so this check must stay ahead of the blend.
        if (0 == mood)return moodToDay;
        moodToDay = moodToDay*(1-p)+(mood)*10*p;

        return moodToDay;
    }

    /**睡眠开始时间得分*/
    private int getStartTimeScore(long starTime){
        // Start times after 06:00 up to 20:00 match no branch and keep this default of -1.
        int score=-1;
        // starTime is in milliseconds, and the hour and minute come from the default time zone;
        // for example 23:10 gives 1390 minutes and a score of -1.
        Date date = new Date(starTime);
        int minis = date.getHours() * 60 + date.getMinutes();
        if (minis > 20 * 60 && minis<=23*60){//最佳的睡眠时间：从晚上8点到11点,估分0
            score = 0;
        }else if ((minis > 1380 && minis <= 23 * 60 + 20) || (minis >= 0 && minis <= 30)) {//次佳的睡眠时间，从11：00到11：20 或0点至0点半，估分-1
            score = -1;
        } else if (minis > 30 && minis <= 6 * 60) {//一般，0点半至6点，估分-2
            score = -2;
        }

        return score;
    }

    /**睡眠时间得分*/
    private int getAllSleepScore(double allSleep){
        int score=0;
        // Above 10 scores -2, over 8.5 up to 10 scores -1, 6.5 to 8.5 inclusive scores 0, and
        // anything under 6.5 gets the lowest score, -3.
        if (allSleep > 10)
        {
            score = -2;
        }
        else if (allSleep<=10 && allSleep>8.5)
        {
            score = -1;
        }
        else if (allSleep<=8.5 && allSleep>=6.5)
        {
            score = 0;
        }
        else
        {
            score = -3;
        }
        return score;
    }

    /**深度睡眠时间*/
    private int getDeepSleepScore(double deepSleep, double allSleep) {
        int score = 0;
        // For example 3 deep out of 8 total is 0.375, below 0.4, so it scores -2.
        double d = deepSleep / allSleep;
        if (d > 0.65) {
            score = -1;
        } else if (d <= 0.65 && d >= 0.4) {
            score = 0;
        } else {
            score = -2;
        }
        return score;
    }

    /*浅度睡眠时间*/
    private int getLightSleepScore(double lightSleep, double allSleep) {
        int score = 0;
        // A light share from 0.2 to 0.5 inclusive scores 0, a larger share -1, and a smaller one
        // -2.
        double d = lightSleep / allSleep;
        if (d > 0.5) {
            score = -1;
        } else if (d <= 0.5 && d >= 0.2) {
            score = 0;
        } else {
            score = -2;
        }
        return score;
    }

    /**
     * 计算睡眠中情绪的分数
     */
    private double getSleepRank(int deepSleepScore,
                                int lightSleepScore,
                                int arousalFrequencyScore,
                                int sleepTimeScore,
                                int timeStartSleepScore
                               ) {
        // The rank runs from 4.7 (worst case -1.2-0.4-1.2-0.9-1.6 = -5.3) to 10; for example
        // sub-scores -2, 0, -1, 0, -1 give 10-1.2-0.6-0.8 = 7.4.
        double rps = 0;
        rps += deepSleepScore * 0.6;
        rps += lightSleepScore * 0.2;
        rps += arousalFrequencyScore * 0.6;
        rps += sleepTimeScore * 0.3;
        rps += timeStartSleepScore * 0.8;
        rps += 10;
        return rps;
    }

    /**
     * 醒来次数得分
     */
    private int getWakeTimesScore(int wakeTimes) {
        int score = 0;
        // 0 or 1 wakes (and any negative count) score 0, 2 or 3 score -1, and 4 or more score -2.
        if (wakeTimes > 3) {
            score = -2;
        } else if (wakeTimes > 1 && wakeTimes <= 3) {
            score = -1;
        } else {
            score = 0;
        }
        return score;
    }
}
