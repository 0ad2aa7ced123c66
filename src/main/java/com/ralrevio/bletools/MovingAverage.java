/*
 * Keeps a sliding list of double samples, dropping the oldest once capacity is reached, and
 * computes plain, trimmed and median statistics from it. The trimmed statistics sort a copy, drop
 * the given number of smallest and largest values, and return null when there are fewer than
 * minSamples samples. window copies a contiguous range into a new instance, so statistics can run
 * over recent samples only.
 */
package com.ralrevio.bletools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MovingAverage {
    
    private final List<Double> samples = new ArrayList<>();
    private final int capacity;
    
    public MovingAverage() {
        this.capacity = Integer.MAX_VALUE;
    }
    
    public MovingAverage(int capacity) {
        this.capacity = capacity;
    }
    
    public void add(double v) {
        // Evicts from the front, so the oldest sample leaves first and the size never goes past
        // capacity.
        while (samples.size() + 1 > capacity) {
            samples.remove(0);
        }
        samples.add(v);
    }
    
    public void clear() {
        samples.clear();
    }
    
    public Double average() {
        final Double result;
        final int size = samples.size();
        if (size > 0) {
            double sum = 0;
            for (Double d : samples) {
                sum += d;
            }
            result = sum / size;
        } else {
            result = null;
        }
        return result;
    }
    
    /**
     * For samples 5, 1, 9, 3 and trimmedAverage(3, 1, 1), the sorted copy 1, 3, 5, 9 loses 1 and
     * 9, giving 4.0.
     */
    public Double trimmedAverage(int minSamples, int trimLowest, int trimLargest) {
        final Double result;
        
        List<Double> trimmed = sortedTrimmed(minSamples, trimLowest, trimLargest);
        if (trimmed != null) {
            double sum = 0;
            for (Double d : trimmed) {
                sum += d;
            }
            result = sum / trimmed.size();
        } else {
            result = null;
        }
        
        return result;
    }
    
    public Double trimmedAverageOfLast(int minSamples, int trimLowest, int trimLargest) {
        final Double result;

        if (minSamples <= samples.size()) {
            // Takes only the newest minSamples samples. For 10, 1, 2, 3 and (3, 1, 1) the window
            // is 1, 2, 3, which trims to 2, so the result is 2.0.
            MovingAverage recentSamples = this.window(this.samples.size() - minSamples, this.samples.size()); 
            if (recentSamples != null) {
                result = recentSamples.trimmedAverage(minSamples, trimLowest, trimLargest);
            } else {
                result = null;
            }
        } else {
            result = null;
        }
        
        return result;
    }

    public Double median() {
        return trimmedMedian(1, 0, 0);
    }
    
    public Double trimmedMedian(int minSamples, int trimLowest, int trimLargest) {
        final Double result;
        final List<Double> trimmed = sortedTrimmed(minSamples, trimLowest, trimLargest);
        
        if (trimmed != null) {
            // The middle pair is not averaged: for an even count the upper middle is chosen, so 1,
            // 3, 5, 9 gives 5.
            result = trimmed.get((int) Math.floor(trimmed.size() / 2.0));
        } else {
            result = null;
        }
        
        return result;
    }
    
    public MovingAverage window(int from, int to) {
        final MovingAverage result;
        // The range includes from and excludes to. The copy's capacity equals its length, so it
        // keeps rolling at that size.
        if (to > this.samples.size()) {
            result = null;
        } else {
            result = new MovingAverage(to - from);
            for (int i = from; i < to; i++) {
                result.add(this.samples.get(i));
            }
        }
        return result;
    }
    
    public int size() {
        return samples.size();
    }
    
    public List<Double> sortedCopy() {
        final List<Double> sorted = new ArrayList<Double>(samples);
        Collections.sort(sorted);
        return sorted;
    }
    
    public List<Double> sortedTrimmed(int minSamples, int trimLowest, int trimLargest) {
        // Whenever trimming runs, size >= minSamples > trimLowest + trimLargest, so at least one
        // value always remains and callers never divide by zero or index an empty list.
        if (trimLowest + trimLargest >= minSamples) {
            throw new IllegalArgumentException("sortSmallestToLargest nonsense arguments (trimLowest + trimLargest) is bigger than minSize");
        }
        
        final List<Double> trimmed;
        
        if (samples.size() >= minSamples) {
            trimmed = sortedCopy();
            
            for (int i = 0; i < trimLowest; i++) {
                trimmed.remove(0);
            }
            
            for (int i = 0; i < trimLargest; i++) {
                trimmed.remove(trimmed.size() - 1);
            }
        } else {
            trimmed = null;
        }
        
        return trimmed;
    }

}
