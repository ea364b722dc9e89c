/*
 * Empty interface; implementers take on the type only, with no methods.
 */
package com.talsavia.tvpdk.api;

interface PtBaseModel {
}
