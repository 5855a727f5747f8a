/*
 * Builds a bicubic spline interpolating function over a rectangular grid by estimating partial
 * derivatives at every grid node. The values are checked and transposed, then SplineInterpolator
 * fits a one-dimensional cubic spline along each grid row and column. Differentiating those
 * splines at the nodes gives dF/dx and dF/dy. The cross derivative comes from a finite difference
 * over neighbouring nodes, with nextIndex and previousIndex clamping at the edges. The values and
 * all three derivative arrays go to BicubicSplineInterpolatingFunction.
 */
package org.apache.commons.math.analysis.interpolation;

import java.lang.reflect.Array;

import org.apache.commons.math.DimensionMismatchException;
import org.apache.commons.math.FunctionEvaluationException;
import org.apache.commons.math.analysis.UnivariateRealFunction;
import org.apache.commons.math.analysis.polynomials.PolynomialSplineFunction;
import org.apache.commons.math.exception.NoDataException;
import org.apache.commons.math.optimization.OptimizationException;
import org.apache.commons.math.util.MathUtils;

/**
 * Holds no state; each call to interpolate builds new splines from its arguments.
 */
public class BicubicSplineInterpolator implements BivariateRealGridInterpolator {
  @Override
  public BicubicSplineInterpolatingFunction interpolate(double[] xval, double[] yval, double[][] fval)
    throws DimensionMismatchException, FunctionEvaluationException, OptimizationException
    {
      // An empty axis or value array is rejected. fval must have one row per x value, and the loop
      // below checks that each row has one entry per y value.
      if ((xval.length == 0) || (yval.length == 0) || (fval.length == 0)) {
        throw new NoDataException();
      }
      if (xval.length != fval.length) {
        throw new DimensionMismatchException(xval.length, fval.length);
      }

      // Both axes must be sorted in increasing order before any spline is fitted.
      MathUtils.checkOrder(xval);
      MathUtils.checkOrder(yval);

      int xLen = xval.length;
      int yLen = yval.length;
      // Transposed copy: fvalXY[j] holds the values along x at the fixed y index j, which is the
      // input each x spline needs.
      double[][] fvalXY = new double[yLen][xLen];
      for (int i = 0; i < xLen; i++) {
        if (fval[i].length != yLen) {
          throw new DimensionMismatchException(fval[i].length, yLen);
        }

        for (int j = 0; j < yLen; j++) {
          fvalXY[j][i] = fval[i][j];
        }
      }

      SplineInterpolator spInterpolator = new SplineInterpolator();
      PolynomialSplineFunction[] ySplineX = new PolynomialSplineFunction[yLen];

      for (int j = 0; j < yLen; j++) {
        ySplineX[j] = spInterpolator.interpolate(xval, fvalXY[j]);
      }

      PolynomialSplineFunction[] xSplineY = new PolynomialSplineFunction[xLen];
      for (int i = 0; i < xLen; i++) {
        xSplineY[i] = spInterpolator.interpolate(yval, fval[i]);
      }

      double[][] dFdX = new double[xLen][yLen];
      for (int j = 0; j < yLen; j++) {
        UnivariateRealFunction f = ySplineX[j].derivative();
        for (int i = 0; i < xLen; i++) {
          dFdX[i][j] = f.value(xval[i]);
        }

      }

      double[][] dFdY = new double[xLen][yLen];
      for (int i = 0; i < xLen; i++) {
        UnivariateRealFunction f = xSplineY[i].derivative();
        for (int j = 0; j < yLen; j++) {
          dFdY[i][j] = f.value(yval[j]);
        }

      }

      double[][] d2FdXdY = new double[xLen][yLen];
      for (int i = 0; i < xLen; i++) {
        int nI = nextIndex(i, xLen);
        int pI = previousIndex(i);
        for (int j = 0; j < yLen; j++) {
          int nJ = nextIndex(j, yLen);
          int pJ = previousIndex(j);
          // Finite difference (f[n][n] - f[n][p] - f[p][n] + f[p][p]) / ((x[n] - x[p]) * (y[n] -
          // y[p])). Inner nodes get central differences and edge nodes one-sided ones, e.g. with 3
          // x values, i = 1 uses indexes 0 and 2, while i = 0 uses 0 and 1.
          d2FdXdY[i][j] = (((fval[nI][nJ] - fval[nI][pJ]) - fval[pI][nJ] + fval[pI][pJ]) / ((xval[nI] - xval[pI]) * (yval[nJ] - yval[pJ])));
        }

      }

      return new BicubicSplineInterpolatingFunction(xval, yval, fval, dFdX, dFdY, d2FdXdY);
    }
	
    /**
     * Returns i + 1, or i itself at the last index, so the upper edge falls back to a backward
     * difference.
     */
    private int nextIndex(int i, int max) {
        int index = i + 1;
        return (index < max) ? index : i;
      }

      /**
       * Returns i - 1, or 0 at the first index, so the lower edge falls back to a forward
       * difference.
       */
      private int previousIndex(int i) {
        int index = i - 1;
        return (index < 0) ? 0 : index;
      }
    }
