package com.talnonix.Model.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;

/**
 * Representa un préstamo o devolución.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor

public class LoansHistory {

    /**
     * Field order sets the all-args constructor order: id, movieId, lent, lentTo, loanDate,
     * loanReturnedDate.
     */
    private int id;
    private int movieId;
    // si es true(SI) se toma como presctado, si es false(NO) se toma como devuelto, denota una devolucion  de una pelicula.
    private boolean lent;
    private String lentTo;
    private Date loanDate;
    private Date loanReturnedDate;


}
