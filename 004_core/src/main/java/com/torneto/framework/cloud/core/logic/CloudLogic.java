/*
 * Empty interface with no methods, so implementers take on no contract.
 */
package com.torneto.framework.cloud.core.logic;

public interface CloudLogic {
}
